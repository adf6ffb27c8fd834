/*
 * Runnable that holds an HTTP response code and its processed events, and on run hands both to the
 * transformer's error handling with the maximum retry count.
 */
package app.analytics

import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests

/**
 * The same processedEvents list object is passed on to handleError, not a copy.
 */
class ErrorReportTask(
    val responseCode: Int?,
    val processedEvents: MutableList<Any>
) : Runnable {
    override fun run() {
        // handleError runs only when responseCode is not in ACCEPTABLE_HTTP_RESPONSE.
        if (!AppEventsConversionsAPITransformerWebRequests.ACCEPTABLE_HTTP_RESPONSE.contains(responseCode)) {
            AppEventsConversionsAPITransformerWebRequests.handleError(
                responseCode,
                processedEvents,
                AppEventsConversionsAPITransformerWebRequests.MAX_RETRY_COUNT
            )
        }
    }
}
