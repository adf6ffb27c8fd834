/*
 * Models the three outcomes of a backend call, and failureMessage reduces a failure to the text
 * shown to the user.
 */
package pl.rs.sip.softphone.newapp.logic.api

/** The outcome of a backend call, as [ApiCallUseCase] reports it. */
sealed class ResultWrapper<out T> {
    /**
     * The out variance lets Error and NetworkError, typed ResultWrapper<Nothing>, stand for a
     * failed ResultWrapper<T> of any T. Their messages may be null when no text was given.
     */
    data class Success<out T>(val value: T) : ResultWrapper<T>()

    /**
     * The backend refused (code is the HTTP status, message its `error` text when it sent one),
     * or the call failed otherwise (code null, message from the exception).
     */
    data class Error(val code: Int? = null, val message: String? = null) : ResultWrapper<Nothing>()

    /** The backend could not be reached or the connection broke. */
    data class NetworkError(val message: String? = null) : ResultWrapper<Nothing>()
}

/** What a failed call tells the user: the backend's refusal or the network error; null on success. */
val ResultWrapper<*>.failureMessage: String?
    get() = when (this) {
        is ResultWrapper.Success -> null
        is ResultWrapper.Error -> message
        is ResultWrapper.NetworkError -> message
    }
