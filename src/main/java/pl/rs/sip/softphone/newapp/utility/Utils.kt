/*
 * Stateless helpers that turn colors into hex strings and color names, read the device ANDROID_ID
 * and the screen size, and format durations, dates and phone numbers. Both hex helpers give the
 * same uppercase "#RRGGBB" form with alpha dropped, so getColorNameIfPossible can compare their
 * strings directly.
 */
package pl.rs.sip.softphone.newapp.utility

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.provider.Settings
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import pl.rs.sip.softphone.newapp.R
import timber.log.Timber

object Utils {

    fun resolveHexColor(context: Context, @ColorRes colorId: Int): String {
        var rgbColor = ContextCompat.getColor(context, colorId)
        // Keeps RGB and drops alpha, padded to six digits as getHexColorFromColorId gives it:
        // 0xFF0000FF gives "#0000FF".
        rgbColor = rgbColor and 0xffffff
        val rgbColorHex = "#%06X".format(rgbColor)
        return rgbColorHex.uppercase(Locale.ROOT)
    }

    fun getHexColorFromColorId(colorId: Int): String {
        // colorId is used as a packed ARGB color value, not as a resource id, and its alpha is
        // dropped: 0x80FF8800 gives "#FF8800".
        val colorCode = (colorId and 0xffffff)
        return "#%06X".format(colorCode).uppercase(Locale.ROOT)
    }

    fun getColorNameIfPossible(context: Context, colorId: Int): String {
        val hexColor = getHexColorFromColorId(colorId)

        // Each branch resolves a palette color and compares hex text, so alpha differences never
        // matter; a color that matches none of them falls back to the red name.
        val colorRes = when (hexColor) {
            resolveHexColor(context, R.color.red) -> R.string.red
            resolveHexColor(context, R.color.blue) -> R.string.blue
            resolveHexColor(context, R.color.green) -> R.string.green
            resolveHexColor(context, R.color.orange) -> R.string.orange
            resolveHexColor(context, R.color.pink) -> R.string.pink
            resolveHexColor(context, R.color.purple) -> R.string.purple
            else -> R.string.red
        }
        return context.getString(colorRes)
    }

    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String {
        val deviceUniqueIdentifier: String = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ANDROID_ID
        )
        // The id is written to the debug log on every call.
        Timber.d(deviceUniqueIdentifier)
        return deviceUniqueIdentifier
    }

    val screenSize : Point
        get()= Point(Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)

    /**
     * Hours are not wrapped at 24: 5,400,000 ms gives "01h 30m" and 90,000,000 ms gives "25h 00m".
     */
    fun formatHoursMinutes (duration : Long) : String = String.format(
        "%02dh %02dm",
        TimeUnit.MILLISECONDS.toHours(duration),
        TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1)
    )

    fun formatReservationDate(date: Date?): String {
        val pattern = "dd.MM.yyyy HH:mm"
        val simpleDateFormat = SimpleDateFormat(pattern, Locale("pl"))
        var result = ""
        try {
            // A null date gives an empty string, not an error.
            result = date?.let { simpleDateFormat.format(it) } ?: ""

        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return result
    }

    fun removePrefixNumber(number: String): String {
        // All non-digits are removed: "+1 (23) 4" becomes "1234".
        return number.replace(("[^0-9]").toRegex(), "")
    }

}
