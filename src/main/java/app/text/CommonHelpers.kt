package app.text

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.cct.CctTransportBackend
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.retries.RetryStrategy
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import java.net.URL
import kotlin.jvm.internal.Intrinsics

/**
 * One object serves several single-method callbacks; each method stands alone and none keeps state
 * between calls.
 */
class CommonHelpers : Deferred.DeferredHandler<Any?>, ComponentRegistrarProcessor,
    RetryStrategy<Any?, Any?>, TransportScheduleCallback {

    /**
     * Retries the request at the redirect target when the response names one,
     * otherwise stops retrying.
     */
    override fun A(request: Any?, response: Any?): Any? {
        val httpRequest = request as CctTransportBackend.a_2
        val httpResponse = response as CctTransportBackend.b_2
        // A non-null b on the response marks a redirect. The new request keeps the original
        // request's b and c and replaces only the URL.
        val redirectUrl: URL? = httpResponse.b
        if (redirectUrl != null) {
            Logging.d("CctTransportBackend", "Following redirect to: %s", redirectUrl)
            return CctTransportBackend.a_2(
                httpResponse.b,
                httpRequest.b,
                httpRequest.c
            )
        }
        // Returning null ends the retry loop, so a response without a redirect target is final.
        return null
    }

    // Nothing to do once the dependency becomes available.
    override fun handle(provider: Provider<Any?>) {}

    // Scheduling results are ignored.
    override fun onSchedule(error: Exception?) {}

    override fun processRegistrar(registrar: ComponentRegistrar): List<Component<*>> {
        // The registrar's components are passed through unchanged, with nothing filtered out.
        return registrar.components
    }

    companion object {
        // The expression text is used in the message when the value is missing.
        @JvmStatic
        fun defaultViewModelFactory(fragment: Fragment, expression: String): ViewModelProvider.Factory {
            val factory = fragment.requireActivity().defaultViewModelProviderFactory
            // Throws NullPointerException naming expression if the activity yields null.
            // requireActivity already throws IllegalStateException when the fragment is not
            // attached.
            Intrinsics.checkNotNullExpressionValue(factory, expression)
            return factory
        }

        @JvmStatic
        fun activityViewModelStore(fragment: Fragment, expression: String): ViewModelStore {
            val store = fragment.requireActivity().viewModelStore
            Intrinsics.checkNotNullExpressionValue(store, expression)
            return store
        }

        @JvmStatic
        fun defaultViewModelCreationExtras(fragment: Fragment, expression: String): CreationExtras {
            val extras = fragment.requireActivity().defaultViewModelCreationExtras
            Intrinsics.checkNotNullExpressionValue(extras, expression)
            return extras
        }

        @JvmStatic
        fun withProtobufTag(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
            // The tag is attached to the field as a protobuf annotation.
            return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build()
        }

        @JvmStatic
        fun appendViewText(view: RecyclerView, builder: StringBuilder): String {
            // This appends to the caller's builder, so the returned string also includes whatever
            // the builder held before.
            builder.append(view.u())
            return builder.toString()
        }

        @JvmStatic
        fun concatWithInt(text: String, number: Int): String = text + number

        @JvmStatic
        fun concatIntBetween(prefix: String, number: Int, suffix: String): String =
            prefix + number + suffix

        @JvmStatic
        fun concatIntStringInt(text: String, number: Int, suffix: String, number2: Int): String =
            StringBuilder(text).append(number).append(suffix).append(number2).toString()

        @JvmStatic
        fun concatFragment(text: String, fragment: Fragment, suffix: String): String =
            text + fragment + suffix

        @JvmStatic
        fun concatStrings(a: String, b: String): String = a + b
        @JvmStatic
        fun concatThreeStrings(a: String, b: String, c: String): String = a + b + c
        @JvmStatic
        fun concatFourStrings(a: String, b: String, c: String, d: String): String = a + b + c + d

        @JvmStatic
        fun concatBuilder(text: String, builder: StringBuilder): String = text + builder

        @JvmStatic
        fun appendIntAndString(builder: StringBuilder, number: Int, text: String): String {
            // The caller's builder is mutated and keeps the appended text after the call.
            builder.append(number)
            builder.append(text)
            return builder.toString()
        }

        @JvmStatic
        fun appendTwoStrings(builder: StringBuilder, first: String, second: String): String {
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }

        // Formats with the first count arguments; the expression text is used if the result is missing.
        @JvmStatic
        fun formatArgs(args: Array<Any?>, count: Int, format: String, expression: String): String {
            // copyOf(count) truncates args, or pads them with nulls when count exceeds args.size.
            // For example, three args with count 2 format with only the first two, and a negative
            // count throws NegativeArraySizeException.
            val formatted = String.format(format, *args.copyOf(count))
            Intrinsics.checkNotNullExpressionValue(formatted, expression)
            return formatted
        }

        @JvmStatic
        fun newBuilder(text: String): StringBuilder = StringBuilder().append(text)

        @JvmStatic
        fun newBuilderWithInt(text: String, number: Int, suffix: String): StringBuilder =
            StringBuilder().append(text).append(number).append(suffix)

        @JvmStatic
        fun newBuilderWithInts(
            text: String,
            number: Int,
            middle: String,
            number2: Int,
            suffix: String
        ): StringBuilder =
            StringBuilder().append(text).append(number).append(middle).append(number2).append(suffix)

        @JvmStatic
        fun newBuilderPair(a: String, b: String): StringBuilder =
            StringBuilder().append(a).append(b)

        @JvmStatic
        fun newBuilderTriple(a: String, b: String, c: String): StringBuilder =
            StringBuilder().append(a).append(b).append(c)

        /**
         * Returns nothing, so the caller reads the result from its own builder.
         */
        @JvmStatic
        fun appendFourStrings(builder: StringBuilder, a: String, b: String, c: String, d: String) {
            builder.append(a)
            builder.append(b)
            builder.append(c)
            builder.append(d)
        }

        @JvmStatic
        fun concatIntPairs(text: String, number: Int, suffix: String, number2: Int): String =
            text + number + suffix + number2

        @JvmStatic
        fun scaleOffsetFloat(value: Float, origin: Float, scale: Float, offset: Float): Float =
            (value - origin) * scale + offset

        @JvmStatic
        fun scaleOffsetInt(value: Int, numerator: Int, denominator: Int, offset: Int): Int =
            value * numerator / denominator + offset

        @JvmStatic
        fun hashScale(text: String, seed: Int, multiplier: Int): Int =
            (text.hashCode() + seed) * multiplier
    }
}
