/*
 * JSON object holding only the given ID under the key userId.
 */
package json;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserIdJson extends JSONObject {

    public UserIdJson(String userId) throws JSONException {
        put("userId", userId);
    }
}
