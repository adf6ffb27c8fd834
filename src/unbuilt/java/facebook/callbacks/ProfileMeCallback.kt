/*
 * Handles a Graph me request. On error it passes the exception to onFailure. Otherwise it caches
 * the JSON under the access token before passing it to onSuccess.
 */
package facebook.callbacks

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.ProfileInformationCache
import com.facebook.internal.Utility

class ProfileMeCallback(
    private val accessToken: String,
    private val callback: Utility.GraphMeRequestWithCacheCallback
) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        if (response.error != null) {
            callback.onFailure(response.error!!.exception)
        } else {
            // checkNotNull throws IllegalStateException on a null body, so neither the cache nor
            // onSuccess receives null.
            ProfileInformationCache.putProfileInformation(accessToken, checkNotNull(response.jsonObject))
            callback.onSuccess(response.jsonObject)
        }
    }
}
