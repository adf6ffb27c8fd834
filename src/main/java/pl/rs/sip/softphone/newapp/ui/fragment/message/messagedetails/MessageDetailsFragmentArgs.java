/*
 * Reads and writes the conversation screen's single argument, a Message kept in the arguments map
 * under "message". fromBundle rejects a missing or null message with IllegalArgumentException, and
 * toBundle writes the same key, so a round trip returns an equal object.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.messagedetails;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.util.HashMap;

import pl.rs.sip.softphone.newapp.model.message.Message;

/**
 * Arguments for the conversation screen, in the style of Safe Args: the only key is "message",
 * required (the conversation's number and partner come from it).
 */
public class MessageDetailsFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public static MessageDetailsFragmentArgs fromBundle(Bundle bundle) {
        MessageDetailsFragmentArgs __result = new MessageDetailsFragmentArgs();
        // The app's class loader is set so the Bundle can unparcel the Message class, which the
        // framework's default loader may not know.
        bundle.setClassLoader(MessageDetailsFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("message")) {
            throw new IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue");
        }
        Message message = (Message) bundle.get("message");
        if (message == null) {
            throw new IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("message", message);
        return __result;
    }

    public Message getMessage() {
        return (Message) arguments.get("message");
    }

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // The value is stored as a Parcelable, so Message must implement Parcelable or this cast
        // throws ClassCastException.
        __result.putParcelable("message", (Parcelable) arguments.get("message"));
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        MessageDetailsFragmentArgs that = (MessageDetailsFragmentArgs) object;
        return getMessage() != null ? getMessage().equals(that.getMessage()) : that.getMessage() == null;
    }

    @Override
    public int hashCode() {
        // Built from the message alone, matching equals, so two args with equal messages hash
        // alike.
        return 31 + (getMessage() != null ? getMessage().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MessageDetailsFragmentArgs{message=" + getMessage() + "}";
    }
}
