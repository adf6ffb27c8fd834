/*
 * Builds the navigation action from the messages screen to message details, carrying one required
 * Message. actionMessageDetails creates an ActionMessageDetails that reports
 * R.id.actionMessageDetails and places the message in a Bundle under the key "message" when
 * navigation asks for arguments. Equality and hashing use the message and the action id, so two
 * actions built for equal messages compare equal.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.messages;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import app.text.CommonHelpers;
import pl.rs.sip.softphone.newapp.R;
import pl.rs.sip.softphone.newapp.model.message.Message;

public class MessagesFragmentDirections {
    public static ActionMessageDetails actionMessageDetails(final Message message) {
        return new ActionMessageDetails(message);
    }

    public static class ActionMessageDetails implements NavDirections {
        /**
         * Keyed by argument name; the constructor always stores "message" in it, so getArguments,
         * getMessage and equals find that key on any instance built here.
         */
        public final HashMap arguments;

        public ActionMessageDetails(final Message message) {
            this.arguments = new HashMap();
            // Null is rejected up front, so getMessage never returns null for an instance made by
            // this constructor.
            if (message == null) {
                throw new IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("message", message);
            }
        }

        @Override
        public int getActionId() {
            return R.id.actionMessageDetails;
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("message")) {
                Message message = (Message)this.arguments.get("message");
                // Picks the Bundle method from Message's declared type: Parcelable takes priority,
                // a null message also takes the parcelable path, and otherwise Serializable is
                // used; a type that is neither throws UnsupportedOperationException when arguments
                // are requested, not at construction.
                if (Parcelable.class.isAssignableFrom(Message.class) || message == null) {
                    bundle.putParcelable("message", (Parcelable)Parcelable.class.cast(message));
                } else {
                    if (!Serializable.class.isAssignableFrom(Message.class)) {
                        throw new UnsupportedOperationException(Message.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    bundle.putSerializable("message", (Serializable)Serializable.class.cast(message));
                }
            }

            return bundle;
        }

        public Message getMessage() {
            return (Message)this.arguments.get("message");
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && this.getClass() == o.getClass()) {
                MessagesFragmentDirections.ActionMessageDetails details = (MessagesFragmentDirections.ActionMessageDetails)o;
                // Checks key presence first, then compares the messages with null equal only to
                // null, and finally compares the action ids.
                if (this.arguments.containsKey("message") != details.arguments.containsKey("message")) {
                    return false;
                } else {
                    if (this.getMessage() != null) {
                        if (!this.getMessage().equals(details.getMessage())) {
                            return false;
                        }
                    } else if (details.getMessage() != null) {
                        return false;
                    }

                    return this.getActionId() == details.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Hashes the same two values that equals compares, with a null message contributing 0;
            // for example, message hash 7 and action id 100 give 31*(31*1+7)+100 = 1278.
            int result = 1;
            result = 31 * result + (this.getMessage() != null ? this.getMessage().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Appends the action id and the message's string form after the opening text given to
            // CommonHelpers.newBuilder, then closes with a brace.
            StringBuilder builder = CommonHelpers.newBuilder("ActionMessageDetails(actionId=").append(this.getActionId()).append("){message=").append(this.getMessage());
            builder.append("}");
            return builder.toString();
        }
    }
}
