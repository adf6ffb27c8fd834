/*
 * Display helpers for voicemail rows: number formatting and a check for today's date.
 */
package pl.rs.sip.softphone.newapp.utility.extensions

import android.text.format.DateUtils
import java.util.Date

/** The number grouped for display the way its country writes it; unchanged if it can't be formatted. */
fun asPhoneNumberPermanently(number: String): String = number.asPhoneNumber()

/**
 * Compares in the device's current time zone.
 */
fun Date.isToday(): Boolean = DateUtils.isToday(time)
