/*
 * Gives static entry points for three kinds of work: getting the host activity's view-model
 * factory and store from a fragment behind a Kotlin non-null check, building strings by
 * concatenation or StringBuilder appends, and small Int and Float arithmetic. Some builder helpers
 * create a new StringBuilder, while others append to one the caller owns, so the caller's builder
 * keeps the added text.
 */
package app.text

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Intrinsics

/**
 * String, format and arithmetic helpers called statically; each method stands alone and none keeps
 * state between calls.
 */
class CommonHelpers {

    companion object {
        // The expression text is used in the message when the value is missing.
        @JvmStatic
        fun defaultViewModelFactory(fragment: Fragment, expression: String): ViewModelProvider.Factory {
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity, so call this only while it is attached.
            val factory = fragment.requireActivity().defaultViewModelProviderFactory
            // checkNotNullExpressionValue throws NullPointerException if the factory is null, so
            // callers never receive null.
            Intrinsics.checkNotNullExpressionValue(factory, expression)
            return factory
        }

        @JvmStatic
        fun activityViewModelStore(fragment: Fragment, expression: String): ViewModelStore {
            val store = fragment.requireActivity().viewModelStore
            Intrinsics.checkNotNullExpressionValue(store, expression)
            return store
        }

        /**
         * The Int is appended in decimal, so ("item", 5) gives "item5" and a negative number keeps
         * its minus sign.
         */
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

        /**
         * Appends to the caller's builder and returns all of its contents, not only the added
         * part: a builder holding "a" with (3, "b") returns "a3b" and still holds it.
         */
        @JvmStatic
        fun appendIntAndString(builder: StringBuilder, number: Int, text: String): String {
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
            // copyOf(count) truncates args when count is smaller and pads with nulls when it is
            // larger, so args [1, 2, 3] with count 2 and "%d-%d" give "1-2". A negative count
            // throws, and String.format uses the default locale.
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

        /**
         * Subtracts origin before scaling: value 5, origin 2, scale 1.5 and offset 1 give 3 × 1.5
         * + 1 = 5.5.
         */
        @JvmStatic
        fun scaleOffsetFloat(value: Float, origin: Float, scale: Float, offset: Float): Float =
            (value - origin) * scale + offset

        /**
         * Integer math multiplies before dividing and truncates toward zero, so 7 × 3 / 2 + 1 =
         * 11. A zero denominator throws ArithmeticException, and a product outside Int range wraps
         * around.
         */
        @JvmStatic
        fun scaleOffsetInt(value: Int, numerator: Int, denominator: Int, offset: Int): Int =
            value * numerator / denominator + offset

        /**
         * Adds seed to String.hashCode and then multiplies, all in wrapping Int arithmetic; "a"
         * hashes to 97, so seed 3 and multiplier 2 give 200.
         */
        @JvmStatic
        fun hashScale(text: String, seed: Int, multiplier: Int): Int =
            (text.hashCode() + seed) * multiplier
    }
}
