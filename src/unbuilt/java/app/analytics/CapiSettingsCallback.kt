/*
 * Handles a Graph API response in one of two ways chosen by kind: 0 hands the response to
 * AppEventsCAPIManager to read its settings, while any other kind ignores the response and only
 * logs that the app index was sent.
 */
package app.analytics

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.LoggingBehavior
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.internal.Logger

class CapiSettingsCallback(val kind: Int): GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        when (kind) {
            0 -> { //APP EVENTS CAPI MANAGER
                AppEventsCAPIManager.getCAPIGSettingsFromGraphResponse(response)
            }
            else -> { // SEND APP INDEX TASK
                /**
                 * The App Indexing has been sent to server.
                 */
                Logger.log(
                    LoggingBehavior.APP_EVENTS,
                    ViewIndexer.`access$getTAG$cp`(),
                    "App index sent to FB!"
                )
            }
        }
    }
}
