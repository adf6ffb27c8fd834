/*
 * Completion callback for a Graph upload. Kind 0 treats data as one InstrumentData, and any other
 * kind treats it as a list of ErrorReportData. Both paths require a response with no error and a
 * JSON body whose success flag is true.
 */
package instrument.callbacks

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.errorreport.ErrorReportData
import org.json.JSONException

class ReportCallback(private val data: Any, private val kind: Int) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        // on a successful upload the reported data is cleared
        when (kind) {
            0 -> {
                val instrumentData = data as InstrumentData
                try {
                    if (response.error == null) {
                        val jsonObject = response.jsonObject
                        // A null body counts as failure through the false default. A missing or
                        // non-boolean success value makes getBoolean throw JSONException, which is
                        // swallowed, so nothing is cleared.
                        if (jsonObject?.getBoolean("success") ?: false) {
                            instrumentData.clear()
                        }
                    }
                } catch (ignored: JSONException) {
                }
            }
            else -> {
                val reports = data as ArrayList<ErrorReportData>
                try {
                    if (response.error == null) {
                        val jsonObject = response.jsonObject
                        if (jsonObject?.getBoolean("success") ?: false) {
                            // One response covers the whole batch, so every report in the list is
                            // cleared together.
                            reports.forEach { it.clear() }
                        }
                    }
                } catch (ignored: JSONException) {
                }
            }
        }
    }
}
