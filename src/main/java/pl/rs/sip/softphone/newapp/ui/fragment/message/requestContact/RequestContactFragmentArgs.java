/*
 * Reads and writes the optional "number" argument of the contact-request screen.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.requestContact;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments for the contact-request screen, in the style of Safe Args: "number", the partner's
 * phone to start with, nullable and null by default.
 */
public class RequestContactFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public static RequestContactFragmentArgs fromBundle(Bundle bundle) {
        RequestContactFragmentArgs __result = new RequestContactFragmentArgs();
        bundle.setClassLoader(RequestContactFragmentArgs.class.getClassLoader());
        // A missing key and a key holding null both give null, so this argument is never rejected.
        __result.arguments.put("number", bundle.containsKey("number") ? bundle.getString("number") : null);
        return __result;
    }

    public String getNumber() {
        return (String) arguments.get("number");
    }

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // putString stores null as well, so the key is always present after toBundle, and
        // fromBundle reads it back as null.
        __result.putString("number", getNumber());
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        RequestContactFragmentArgs that = (RequestContactFragmentArgs) object;
        return getNumber() != null ? getNumber().equals(that.getNumber()) : that.getNumber() == null;
    }

    @Override
    public int hashCode() {
        // Derived from number alone, matching equals; with a null number the hash is 31.
        return 31 + (getNumber() != null ? getNumber().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RequestContactFragmentArgs{number=" + getNumber() + "}";
    }
}
