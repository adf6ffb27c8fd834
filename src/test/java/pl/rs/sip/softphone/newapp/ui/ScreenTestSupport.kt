package pl.rs.sip.softphone.newapp.ui

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.logic.TestBackend

/** Signs the user in at the backend stand-in and keeps the token as the app does; returns it. */
fun signIn(email: String, password: String): String =
    runBlocking { TestBackend.login(email, password) }.also { LocalRepository(RuntimeEnvironment.getApplication()).token = it }

/** Idles the main looper until [condition] holds, while the backend calls run on IO. */
fun waitFor(what: String = "the condition", condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}
