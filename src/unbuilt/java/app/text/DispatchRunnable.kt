/*
 * Lets one Runnable class carry several unrelated callbacks. The constructor stores a target, an
 * argument, an extra value and a kind, and run() switches on kind, casts the three values to the
 * types that branch expects and acts on them. Callers must pair each kind with values of the
 * matching types, since a mismatch fails with ClassCastException at the first cast.
 */
package app.text

import android.os.Bundle
import androidx.room.QueryInterceptorDatabase
import androidx.work.Logger
import androidx.work.impl.ExecutionListener
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import com.facebook.FacebookException
import com.facebook.FacebookServiceException
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.remoteconfig.internal.ConfigContainer
import continuation.TaskContinuation
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val arg: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // QueryInterceptorDatabase query
                val database = target as QueryInterceptorDatabase
                val query = arg as String
                val bindArgs = extra as List<*>
                database.javaClass
                throw NullPointerException()
            }
            1 -> {
                // Processor: reports the finished work to the execution listeners
                val processor = target as Processor
                val future = arg as ListenableFuture<*>
                val workerWrapper = extra as WorkerWrapper
                // Stays true when get() throws InterruptedException or ExecutionException, so a
                // future that failed or was interrupted is reported with reschedule = true.
                var reschedule = true
                try {
                    reschedule = future.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                // Everything below runs while holding processor.mLock, so listener callbacks run
                // on this thread with the lock held and must not wait on anything that needs the
                // same lock.
                synchronized(processor.mLock) {
                    val workGenerationalId = workerWrapper.workGenerationalId
                    val workSpecId = workGenerationalId.workSpecId
                    // The comparison is by identity (===), not equals, so the next call happens
                    // only when the returned object is this exact wrapper.
                    if (processor.b(workSpecId) === workerWrapper) {
                        processor.a(workSpecId)
                    }
                    Logger.get().debug(
                        Processor.TAG,
                        processor.javaClass.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule
                    )
                    // Every listener gets the same id and reschedule flag. The list cast is
                    // unchecked, so an element that is not an ExecutionListener fails with
                    // ClassCastException during the loop.
                    for (listener in processor.j as ArrayList<ExecutionListener>) {
                        listener.onExecuted(workGenerationalId, reschedule)
                    }
                }
                return
            }
            2 -> {
                // CustomTabLoginMethodHandler completion
                val handler = target as CustomTabLoginMethodHandler
                val request = arg as LoginClient.Request
                val values = extra as Bundle
                try {
                    // When processCodeExchange throws, onComplete receives the exception and no
                    // values; otherwise it receives the values and no error.
                    handler.processCodeExchange(request, values)
                    handler.onComplete(request, values, null)
                } catch (e: FacebookException) {
                    handler.onComplete(request, null, e)
                }
                return
            }
            3 -> {
                // NativeAppLoginMethodHandler completion
                val handler = target as NativeAppLoginMethodHandler
                val request = arg as LoginClient.Request
                val extras = extra as Bundle
                try {
                    // processSuccessResponse runs only when processCodeExchange returns normally;
                    // if either one throws, control moves to the catches below.
                    handler.processCodeExchange(request, extras)
                    handler.processSuccessResponse(request, extras)
                } catch (e: FacebookServiceException) {
                    val requestError = e.requestError
                    handler.handleResultError(
                        request,
                        requestError.errorType,
                        requestError.errorMessage,
                        requestError.errorCode.toString()
                    )
                } catch (e: FacebookException) {
                    handler.handleResultError(request, null, e.message, null)
                }
                return
            }
            4 -> {
                // Runs the callable's task and forwards its outcome to the completion source
                val callable = target as Callable<*>
                val executor = arg as Executor
                val taskCompletionSource = extra as TaskCompletionSource<*>
                // A throwing call() or a null or non-Task result lands in the catch, so on those
                // paths the source gets an exception instead of staying pending.
                try {
                    (callable.call() as Task<Any?>).continueWith(executor, TaskContinuation(1, taskCompletionSource))
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
                return
            }
            else -> {
                // Hands a config parameter and its container to the consumer
                val biConsumer = target as BiConsumer<String, ConfigContainer>
                val key = arg as String
                val configContainer = extra as ConfigContainer
                biConsumer.accept(key, configContainer)
                return
            }
        }
    }
}
