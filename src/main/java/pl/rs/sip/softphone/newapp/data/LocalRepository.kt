/*
 * Keeps a few values in one private SharedPreferences file, and each property reads or writes its
 * own key on every access with nothing cached in the object. Setters use apply, so a following
 * read sees the new value at once while the disk write finishes in the background. The language is
 * kept as its language code only, so a Locale of pl_PL reads back as plain pl.
 */
package pl.rs.sip.softphone.newapp.data

import android.content.Context
import java.util.Locale

/**
 * What the app keeps on the device between starts: the session token of the signed-in user and
 * the language the app speaks.
 */
class LocalRepository(context: Context) {
    private val preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    /**
     * Setting null removes the key, so isSignedIn turns false on the next read.
     */
    var token: String?
        get() = preferences.getString("token", null)
        set(value) = preferences.edit().putString("token", value).apply()

    val isSignedIn: Boolean
        get() = token != null

    /** The app's language; the device's until the user picks one. */
    var systemLocale: Locale
        get() = preferences.getString("language", null)?.let { Locale(it) } ?: Locale.getDefault()
        set(value) = preferences.edit().putString("language", value.language).apply()

    /** False until the main screen has once sent the user through the permission setup. */
    var permissionSetupShown: Boolean
        get() = preferences.getBoolean("permissionSetupShown", false)
        set(value) = preferences.edit().putBoolean("permissionSetupShown", value).apply()

    /** Set when the user goes on with creating a number (the create screen's continue button). */
    fun setFirstStartInCreate(value: Boolean) = preferences.edit().putBoolean("firstStartInCreate", value).apply()
}
