/*
 * Two entries, English and Polish, each keyed by a two-letter code.
 */
package pl.rs.sip.softphone.newapp.model.language

/** The languages the app speaks, with their locale codes. */
enum class LanguageType(val code: String) {
    LANGUAGE_ENGLISH("en"),
    LANGUAGE_POLISH("pl"),
}
