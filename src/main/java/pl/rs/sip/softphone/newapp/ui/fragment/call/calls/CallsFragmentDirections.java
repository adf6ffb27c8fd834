/*
 * Builds the NavDirections the Calls tab navigates with. Each action keeps its argument in a map,
 * and getArguments copies it into a Bundle under the key number. equals and hashCode use both the
 * action id and the argument, so two actions with the same target and number are equal.
 * ActionNewCall refuses a null number, and ActionRequestContact accepts one.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.call.calls;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

import pl.rs.sip.softphone.newapp.R;
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel;

/**
 * Navigation actions that leave the Calls tab: to the dialler with the own number to call from, and
 * to the request-contact screen with the other party's number.
 */
public class CallsFragmentDirections {
    public static ActionNewCall actionNewCall(final PhoneNumberModel number) {
        return new ActionNewCall(number);
    }

    public static ActionRequestContact actionRequestContact(final String number) {
        return new ActionRequestContact(number);
    }

    public static class ActionNewCall implements NavDirections {
        /**
         * A raw map, hence the unchecked suppression on the constructor that fills it.
         */
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionNewCall(final PhoneNumberModel number) {
            // Checked here so equals, hashCode and getArguments can use the number without null
            // checks.
            if (number == null) {
                throw new IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("number", number);
        }

        @Override
        public int getActionId() {
            return R.id.actionNewCall;
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Stored as a Parcelable, so the destination reads it back under the same key.
            bundle.putParcelable("number", getNumber());
            return bundle;
        }

        public PhoneNumberModel getNumber() {
            return (PhoneNumberModel) this.arguments.get("number");
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ActionNewCall that = (ActionNewCall) o;
            return getNumber().equals(that.getNumber()) && getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            // 31 times (31 plus the number's hash), plus the action id. For example, hash 5 and id
            // 100 give 31*36+100 = 1216.
            return 31 * (31 + getNumber().hashCode()) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionNewCall(actionId=" + getActionId() + "){number=" + getNumber() + "}";
        }
    }

    /** The number may be null (a call without a known party). */
    public static class ActionRequestContact implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ActionRequestContact(final String number) {
            this.arguments.put("number", number);
        }

        @Override
        public int getActionId() {
            return R.id.actionRequestContact;
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // A null number is stored as given.
            bundle.putString("number", getNumber());
            return bundle;
        }

        public String getNumber() {
            return (String) this.arguments.get("number");
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ActionRequestContact that = (ActionRequestContact) o;
            // Two null numbers count as equal. A null and a non-null number do not.
            return (getNumber() != null ? getNumber().equals(that.getNumber()) : that.getNumber() == null)
                    && getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            // A null number hashes as 0, giving 961 plus the action id.
            return 31 * (31 + (getNumber() != null ? getNumber().hashCode() : 0)) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionRequestContact(actionId=" + getActionId() + "){number=" + getNumber() + "}";
        }
    }
}
