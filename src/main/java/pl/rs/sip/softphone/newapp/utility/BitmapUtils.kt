/*
 * Compresses a bitmap to JPEG at quality 80, both for Base64 encoding and for measuring its size.
 */
package pl.rs.sip.softphone.newapp.utility

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

/** Encodes MMS images for sending and tells their size. */
object BitmapUtils {
    fun bitmapToString(bitmap: Bitmap): String = Base64.encodeToString(toBytes(bitmap), Base64.NO_WRAP)

    /** Size in kilobytes of the image as it is sent. */
    fun sizeInKb(bitmap: Bitmap): Int = toBytes(bitmap).size / 1024

    /**
     * Each call compresses anew, and the kilobyte count rounds down, so 2047 bytes give 1.
     */
    private fun toBytes(bitmap: Bitmap): ByteArray =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }.toByteArray()
}
