/*
 * Runs the real launch sequence under Robolectric against a freshly started Backend and reports
 * where it ends. It builds SplashActivity, then repeatedly builds whatever activity the last one
 * started, passing along the starting intent, until one starts nothing. The last screen's visible
 * texts are printed, and its window is drawn into a 1080 by 1920 PNG.
 */
package pl.rs.sip.softphone.newapp.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pl.rs.sip.softphone.newapp.stub.Backend
import pl.rs.sip.softphone.newapp.ui.activity.SplashActivity
import java.io.File

/**
 * The app's start (README): the manifest's launcher under Robolectric, through the real App, with
 * the backend stand-in running. It follows the screens the launcher opens, prints the visible
 * texts of the last one and saves its screenshot to target/start.png. Not a test: surefire runs it
 * only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val backend = Backend.start(0)
        System.setProperty("backend.url", backend.url())
        // setup drives the activity through create, start and resume, so any start it triggers is
        // already recorded.
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = shadowOf(activity).nextStartedActivity
        while (next != null) {
            // The intent names the class, which must be an Activity or asSubclass throws.
            val screen = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(screen, next).setup().visible().get()
            next = shadowOf(activity).nextStartedActivity
        }
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.simpleName}")
        texts(root).forEach { println("  $it") }
        // The decor view is measured and laid out at exactly 1080 by 1920, so the layout matches
        // the bitmap it is drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start.png")
        // The relative path resolves against the working directory. PNG is lossless, so the
        // quality of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        backend.stop()
    }

    private fun texts(view: View): List<String> = when {
        // An invisible view hides its whole subtree, and only non-blank texts are kept.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
