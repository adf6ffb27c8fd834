/*
 * Clears a batch of instrument reports once the Graph request that uploaded them returns.
 * onCompleted clears every held report only when the response has no error and its JSON object has
 * "success" set to true; in any other case the reports are left untouched. Mode 0 runs this check
 * behind the crash shield for ANRHandler, and any other mode runs the same check without it.
 */
package app.analytics.reports

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONException

class ReportClearCallback(
    private val validReports: List<InstrumentData>,
    private val mode: Int) :
    GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        when (mode) {
            0 -> {
                // If the crash shield has flagged ANRHandler, the callback returns at once and no
                // report is cleared.
                if (CrashShieldHandler.isObjectCrashing(ANRHandler::class.java)) return
                try {
                    try {
                        if (response.error == null) {
                            val jsonObject = response.jsonObject
                            // A null jsonObject skips clearing. getBoolean throws JSONException
                            // when "success" is missing or not a boolean; that exception is
                            // swallowed below, so the reports are kept.
                            if (jsonObject?.getBoolean("success") == true) {
                                for (reportFile in validReports) {
                                    reportFile.clear()
                                }
                            }
                        }
                    } catch (e: JSONException) { // ignore
                    }
                } catch (t: Throwable) {
                    // Any other throwable, for example one thrown by clear(), goes to the crash
                    // shield under ANRHandler instead of escaping onCompleted.
                    CrashShieldHandler.handleThrowable(t, ANRHandler::class.java)
                }
            }
            else -> {
                // Same clearing rule without the crash shield, so a non-JSON exception from
                // clear() escapes onCompleted.
                try {
                    if (response.error == null) {
                        val jsonObject = response.jsonObject
                        if (jsonObject?.getBoolean("success") == true) {
                            for (reportFile in validReports) {
                                reportFile.clear()
                            }
                        }
                    }
                } catch (e: JSONException) { // ignore
                }
            }
        }

    }

}
