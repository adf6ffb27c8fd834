/*
 * Every branch first casts the four constructor arguments to the types its mode needs. These casts
 * run outside any try block, so a wrong argument type throws ClassCastException out of run. Mode 0
 * cancels one work spec on each scheduler and then schedules again. Mode 1 builds dense and text
 * features for a click, asks the model manager for a label and records it. The last branch
 * decorates the event through its backend inside the scheduler's guard and reports the outcome to
 * the callback.
 */
package app.work

import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkGenerationalId
import com.facebook.FacebookSdk
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.suggestedevents.FeatureExtractor
import com.facebook.appevents.suggestedevents.PredictionHistoryManager
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.backends.TransportBackend
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import org.json.JSONObject
import scheduling.BackendEventTask
import java.util.Locale

// mode 0: reschedule work, mode 1: predict an app event for a click, otherwise: schedule a transport event
class MultiTaskRunnable(private val first: Any,
                        private val second: Any,
                        private val third: Any,
                        private val fourth: Any,
                        private val mode: Int): Runnable {
  override fun run() {

    when (mode) {
      0 -> {
        // The cast is unchecked: the list's element type is not verified here.
        val schedulers = first as List<Scheduler>
        val workGenerationalId = second as WorkGenerationalId
        val configuration = third as Configuration
        val workDatabase = fourth as WorkDatabase

        // Each scheduler cancels the spec's id before Schedulers.schedule runs over the same list
        // with the given configuration and database.
        for (scheduler in schedulers) {
          scheduler.cancel(workGenerationalId.workSpecId)
        }
        Schedulers.schedule(configuration, workDatabase, schedulers)
      }
      1 -> {
        val viewData = first as JSONObject
        val buttonText = second as String
        val viewOnClickListener = third as ViewOnClickListener
        val pathId = fourth as String

        // Returns without predicting if the crash shield has flagged ViewOnClickListener.
        if (CrashShieldHandler.isObjectCrashing(ViewOnClickListener::class.java)) return
        try {
          val appName: String =
            Utility.getAppName(FacebookSdk.getApplicationContext())

          // Both feature extractors receive the lowercased app name.
          val lowercaseAppName = appName.lowercase(Locale.getDefault())
          val dense = FeatureExtractor.getDenseFeatures(viewData, lowercaseAppName)
          val text =
            FeatureExtractor.getTextFeature(buttonText, viewOnClickListener.activityName, lowercaseAppName)
          // Without dense features, no prediction and no history entry are made; the text feature
          // is never used alone.
          if (dense != null) {
            val predictedEvents = ModelManager.predict(
              ModelManager.Task.MTML_APP_EVENT_PREDICTION,
              arrayOf(dense),
              arrayOf(text)
            )
            if (predictedEvents != null) {
              // One dense/text pair was sent, so only the first label is read.
              val predictedEvent = predictedEvents[0]
              PredictionHistoryManager.addPrediction(pathId, predictedEvent)
              // The label is recorded for pathId even when it is "other", but only other labels
              // are processed together with the button text and dense features.
              if (predictedEvent != "other") {
                ViewOnClickListener.processPredictedResult(predictedEvent, buttonText, dense)
              }
            }
          }
        } catch (e: Exception) { // ignore
        } catch (e: Throwable) {
          CrashShieldHandler.handleThrowable(e, ViewOnClickListener::class.java)
        }
      }
      else -> {

        val defaultScheduler = first as DefaultScheduler
        val transportContext = second as TransportContext
        val transportScheduleCallback = third as TransportScheduleCallback
        val eventInternal = fourth as EventInternal

        try {
          // Looks up the backend registered under the context's backend name; null means no
          // backend is registered under that name.
          val transportBackend: TransportBackend? = defaultScheduler.backendRegistry.get(transportContext.backendName)
          if (transportBackend == null) {
            val message = String.format("Transport backend '%s' is not registered", transportContext.backendName)
            DefaultScheduler.LOGGER.warning(message)
            // An unregistered backend is reported through the callback rather than thrown.
            transportScheduleCallback.onSchedule(IllegalArgumentException(message))
          } else {
            val decoratedEvent: EventInternal = transportBackend.decorate(eventInternal)
            defaultScheduler.guard.runCriticalSection(BackendEventTask(defaultScheduler,transportContext, decoratedEvent, 0))
            // Success is reported only after the critical section has returned.
            transportScheduleCallback.onSchedule(null)
          }
        } catch (e: Exception) {
          // An exception from the lookup, from decorate or from the critical section is logged and
          // handed to the callback.
          DefaultScheduler.LOGGER.warning("Error scheduling event " + e.message)
          transportScheduleCallback.onSchedule(e)
        }
      }
    }
  }

}
