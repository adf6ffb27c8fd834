/*
 * Carries the web page screen's two string arguments in a map. The map is filled either directly
 * from values or from a navigation Bundle, and toBundle turns it back into a Bundle. Equality and
 * hash depend on the map alone.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.terms;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the web page screen: "title" and "url", both required and never null once
 * fromBundle has returned.
 */
public class WebViewFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    /**
     * Used only by fromBundle, which fills the map itself.
     */
    private WebViewFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public WebViewFragmentArgs(String title, String url) {
        // Both values are checked before anything is stored, so the object is never built
        // half-filled.
        if (title == null || url == null) {
            throw new IllegalArgumentException("Arguments \"title\" and \"url\" are marked as non-null but were passed a null value.");
        }
        arguments.put("title", title);
        arguments.put("url", url);
    }

    @SuppressWarnings("unchecked")
    public static WebViewFragmentArgs fromBundle(Bundle bundle) {
        WebViewFragmentArgs __result = new WebViewFragmentArgs();
        bundle.setClassLoader(WebViewFragmentArgs.class.getClassLoader());
        for (String key : new String[]{"title", "url"}) {
            // A missing key and a key present with a null value fail with different messages. For
            // example, a Bundle holding only "title" fails on "url".
            if (!bundle.containsKey(key)) {
                throw new IllegalArgumentException("Required argument \"" + key + "\" is missing and does not have an android:defaultValue");
            }
            String value = bundle.getString(key);
            if (value == null) {
                throw new IllegalArgumentException("Argument \"" + key + "\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put(key, value);
        }
        return __result;
    }

    public String getTitle() {
        return (String) arguments.get("title");
    }

    public String getUrl() {
        return (String) arguments.get("url");
    }

    /**
     * fromBundle(args.toBundle()) equals args, because both keys are written back as strings.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getTitle());
        bundle.putString("url", getUrl());
        return bundle;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        return arguments.equals(((WebViewFragmentArgs) object).arguments);
    }

    @Override
    public int hashCode() {
        return arguments.hashCode();
    }

    @Override
    public String toString() {
        return "WebViewFragmentArgs{title=" + getTitle() + ", url=" + getUrl() + "}";
    }
}
