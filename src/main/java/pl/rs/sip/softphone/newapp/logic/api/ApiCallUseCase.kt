/*
 * Runs one backend call on the given dispatcher and turns its result or its exception into a
 * ResultWrapper. refusalMessage pulls a readable reason out of an HTTP error body.
 */
package pl.rs.sip.softphone.newapp.logic.api

import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/** Runs a backend call on a dispatcher and wraps its outcome; cancellation is passed on, not wrapped. */
class ApiCallUseCase {
    suspend operator fun <T> invoke(dispatcher: CoroutineDispatcher, block: suspend () -> T): ResultWrapper<T> =
        withContext(dispatcher) {
            try {
                ResultWrapper.Success(block())
            } catch (e: CancellationException) {
                throw e
            } catch (e: HttpException) {
                // Example: a 401 whose body is {"error":"Wrong password"} gives Error(401, "Wrong
                // password"). An empty body falls back to the exception's own message.
                ResultWrapper.Error(e.code(), refusalMessage(e) ?: e.message())
            } catch (e: IOException) {
                ResultWrapper.NetworkError(e.message)
            } catch (e: Exception) {
                ResultWrapper.Error(null, e.message)
            }
        }

    /** The `error` (or `message`) field of a JSON error body, or the body's text if it isn't JSON. */
    private fun refusalMessage(e: HttpException): String? {
        val text = try {
            // A failure while reading the body counts as having no body.
            e.response()?.errorBody()?.string()
        } catch (_: IOException) {
            null
        }
        if (text.isNullOrBlank()) return null
        return try {
            val json = JsonParser().parse(text).asJsonObject
            (json.get("error") ?: json.get("message"))?.takeIf { it.isJsonPrimitive }?.asString ?: text
        } catch (_: RuntimeException) {
            text
        }
    }
}
