/*
 * Reads the edit screen's navigation arguments from a Bundle into a map with one required,
 * non-null PhoneNumberModel under the key "number". fromBundle is the only code that fills the
 * map, and getNumber, equals, hashCode and toString all read that one entry back.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.edit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel;

public class EditNumberFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name, and fromBundle puts only "number" into it. An instance made with the
     * default constructor has an empty map, so getNumber returns null.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public static EditNumberFragmentArgs fromBundle(Bundle bundle) {
        EditNumberFragmentArgs __result = new EditNumberFragmentArgs();
        // The class loader is set before reading so that the stored PhoneNumberModel can be
        // rebuilt with this app's classes.
        bundle.setClassLoader(EditNumberFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("number")) {
          // This tests the declared argument type, not the stored value, so the result is the same
          // on every call.
          if (Parcelable.class.isAssignableFrom(PhoneNumberModel.class)
              || Serializable.class.isAssignableFrom(PhoneNumberModel.class)) {
            PhoneNumberModel number = (PhoneNumberModel) bundle.get("number");
            // A key that is present but holds null is rejected just like a missing key, so every
            // instance returned here holds a non-null number.
            if (number == null) {
              throw new IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.");
            } else {
              __result.arguments.put("number", number);
            }
          } else {
            throw new UnsupportedOperationException(PhoneNumberModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
          }
        } else {
          throw new IllegalArgumentException("Required argument \"number\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public PhoneNumberModel getNumber() {
        return (PhoneNumberModel) arguments.get("number");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        EditNumberFragmentArgs that = (EditNumberFragmentArgs) object;
        if (arguments.containsKey("number") != that.arguments.containsKey("number")) {
          return false;
        }
        // Numbers are compared with PhoneNumberModel.equals, and two nulls count as equal.
        if (getNumber() != null ? !getNumber().equals(that.getNumber()) : that.getNumber() != null) {
          return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With no number this gives 31*1+0 = 31; otherwise it gives 31 plus the number's hash
        // code.
        result = 31 * result + (getNumber() != null ? getNumber().hashCode() : 0);
        return result;
    }

    @Override
    @SuppressWarnings("UnnecessaryStringBuilder")
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("EditNumberFragmentArgs{"
            + "number=")
            .append(getNumber())
        .append("}");
        return builder.toString();
    }
}
