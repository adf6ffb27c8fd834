package pl.rs.sip.softphone.newapp.utility.extensions

import android.telephony.PhoneNumberUtils
import android.text.format.DateUtils
import java.util.Date
import java.util.Locale

/** The number grouped for display the way its country writes it; unchanged if it can't be formatted. */
fun asPhoneNumberPermanently(number: String): String =
    PhoneNumberUtils.formatNumber(number, Locale.getDefault().country) ?: number

fun Date.isToday(): Boolean = DateUtils.isToday(time)
