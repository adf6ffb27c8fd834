package app.firebase2

import android.text.TextUtils

import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener
import com.google.firebase.inappmessaging.internal.InstallationIdResult
import com.google.firebase.inappmessaging.internal.Logging
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpression
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

import pl.rs.sip.softphone.newapp.R

import timber.log.Timber

/**
 * Shared callback whose behaviour is selected by [type].
 */
class MultiCallback(@JvmField val type: Int) : Action, Function<Any, Any>, BiFunction<Any, Any, Any>, Transformer<Any, Any>, Predicate<Any>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, FirebaseInAppMessagingClickListener, TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Type 19 leaves the tab text untouched. Otherwise position 0 is login and every later
     * position is register.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (type) {
            19 -> Unit
            else -> tab.setText(if (position == 0) R.string.do_login else R.string.do_register)
        }
    }

    override fun run() {
        when (type) {
            0 -> Logging.logd("Impression store write success")
            1 -> Logging.logd("Rate limiter client write success")
            else -> Logging.logd("Wrote to cache")
        }
    }

    /**
     * Each type expects its own input class, so a mismatched argument throws ClassCastException.
     */
    override fun apply(t: Any): Any =
        when (type) {
            2 -> (t as CampaignImpressionList).alreadySeenCampaignsList
            3 -> Observable.fromIterable(t as List<*>)
            4 -> { val i = t as CampaignImpression; i.campaignId }
            5 -> {
                val content = t as ThickContent
                content.content.messageDetailsCase.let {
                    // Only the first four message detail kinds can be displayed
                    if (it.ordinal == 0 || it.ordinal == 1 || it.ordinal == 2 || it.ordinal == 3)
                        Maybe.just(content)
                    else {
                        Logging.logd("Filtering non-displayable message")
                        Maybe.empty<ThickContent>()
                    }
                }
            }
            // Type 9 ignores its input.
            9 -> Completable.complete()
            // Type 12 passes the bytes through unchanged; any unlisted type must receive a
            // MessagingClientEventExtension.
            12 -> t as ByteArray
            else -> (t as MessagingClientEventExtension).toByteArray()
        }

    /**
     * This ignores type, and it needs a String first and an InstallationTokenResult second, or the
     * casts throw.
     */
    override fun apply(t: Any, u: Any): Any =
        InstallationIdResult.create(t as String, u as InstallationTokenResult)

    override fun test(t: Any): Boolean =
        when (type) {
            // Type 10 keeps only results whose a() and token are both non-empty; every other type
            // keeps false inputs and drops true ones.
            10 -> (t as InstallationIdResult).let { !TextUtils.isEmpty(it.a()) && !TextUtils.isEmpty(it.b().token) }
            else -> !(t as Boolean)
        }

    /**
     * The task is never read: type 13 yields 403 and every other type yields -1, whatever the
     * task's outcome.
     */
    override fun then(task: Task<Any?>): Any? =
        when (type) {
            13 -> 403
            else -> -1
        }

    /**
     * The result is ignored; the returned task is already complete with a null value.
     */
    override fun then(result: Any?): Task<Any?> {
        return Tasks.forResult(null)
    }

    /**
     * Only the message data is logged; the clicked action is not used.
     */
    override fun messageClicked(inAppMessage: InAppMessage, action: com.google.firebase.inappmessaging.model.Action) {
        Timber.d("${inAppMessage.data}")
    }
}
