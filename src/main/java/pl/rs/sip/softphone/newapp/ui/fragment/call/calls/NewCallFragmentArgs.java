/*
 * Reads the dialler's navigation arguments out of a Bundle into a map keyed by argument name, and
 * fails fast when the required own number is absent or null. fromBundle must run first. getNumber
 * then casts the map entry back, and equals, hashCode and toString all go through getNumber, so
 * two instances with equal numbers compare and hash alike.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.call.calls;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel;

/**
 * Arguments for the dialler. The only key is "number", the own number the call goes out from; it is
 * required and never null once fromBundle has returned.
 */
public class NewCallFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public static NewCallFragmentArgs fromBundle(Bundle bundle) {
        NewCallFragmentArgs __result = new NewCallFragmentArgs();
        // The class loader is set first so the Bundle can unparcel PhoneNumberModel, an app class
        // that the default loader may not find.
        bundle.setClassLoader(NewCallFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("number")) {
          // This tests the declared type, so it passes or fails the same way on every call. A type
          // that is neither Parcelable nor Serializable ends in UnsupportedOperationException
          // before the bundle value is read.
          if (Parcelable.class.isAssignableFrom(PhoneNumberModel.class)
              || Serializable.class.isAssignableFrom(PhoneNumberModel.class)) {
            PhoneNumberModel number = (PhoneNumberModel) bundle.get("number");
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
        NewCallFragmentArgs that = (NewCallFragmentArgs) object;
        // Key presence is compared first, so an instance built without fromBundle, whose map is
        // empty, never equals one that holds a number.
        if (arguments.containsKey("number") != that.arguments.containsKey("number")) {
          return false;
        }
        return getNumber() != null ? getNumber().equals(that.getNumber()) : that.getNumber() == null;
    }

    @Override
    public int hashCode() {
        // Example: a number whose hashCode is 5 gives 31 + 5 = 36, and no number gives 31.
        return 31 + (getNumber() != null ? getNumber().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NewCallFragmentArgs{number=" + getNumber() + "}";
    }
}
