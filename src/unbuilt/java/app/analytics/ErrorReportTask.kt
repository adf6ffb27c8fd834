package app.analytics

import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests

class ErrorReportTask(
    val eventId: Int?,
    val processedEvents: MutableList<Any>
) : Runnable {
    override fun run() {
        // handleError runs only when eventId is not already contained in b.
        if (!AppEventsConversionsAPITransformerWebRequests.b.contains(eventId)) {
            AppEventsConversionsAPITransformerWebRequests.handleError(
                eventId,
                processedEvents,
                5
            )
        }
    }
}
