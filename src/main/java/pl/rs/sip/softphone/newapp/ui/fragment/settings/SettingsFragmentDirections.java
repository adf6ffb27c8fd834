/*
 * Builds the NavDirections for the settings screen's outgoing actions. Actions without arguments
 * are ActionOnlyNavDirections that hold only their id. The terms action is an ActionTerms that
 * carries a title and a url, checks both for null when built, and turns them into a Bundle when
 * navigation asks for its arguments.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.settings;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import pl.rs.sip.softphone.newapp.R;

/**
 * Navigation actions that leave the settings screen.
 */
public class SettingsFragmentDirections {
    public static NavDirections actionChangePassword() {
        return new ActionOnlyNavDirections(R.id.actionChangePassword);
    }

    public static NavDirections actionIdentityVerification() {
        return new ActionOnlyNavDirections(R.id.actionIdentityVerification);
    }

    public static NavDirections actionPremiumAccount() {
        return new ActionOnlyNavDirections(R.id.actionPremiumAccount);
    }

    public static NavDirections actionFaq() {
        return new ActionOnlyNavDirections(R.id.actionFaq);
    }

    public static NavDirections actionLeaveFeedback() {
        return new ActionOnlyNavDirections(R.id.actionLeaveFeedback);
    }

    public static ActionTerms actionTerms(final String title, final String url) {
        return new ActionTerms(title, url);
    }

    public static NavDirections actionPermissionSettings() {
        return new ActionOnlyNavDirections(R.id.actionPermissionSettings);
    }

    public static class ActionTerms implements NavDirections {
        public final HashMap arguments;

        @SuppressWarnings("unchecked")
        public ActionTerms(final String title, final String url) {
            this.arguments = new HashMap();
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("url", url);
        }

        @Override
        public int getActionId() {
            return R.id.actionTerms;
        }

        @Override
        public Bundle getArguments() {
            // A new Bundle is made on every call, holding both values as strings under "title" and
            // "url".
            Bundle bundle = new Bundle();
            bundle.putString("title", getTitle());
            bundle.putString("url", getUrl());
            return bundle;
        }

        public String getTitle() {
            // Cast from the raw map, where the constructor stores a string under each key.
            return (String) this.arguments.get("title");
        }

        public String getUrl() {
            return (String) this.arguments.get("url");
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || this.getClass() != o.getClass()) {
                return false;
            }
            ActionTerms that = (ActionTerms) o;
            // For example, two ActionTerms("Terms", "u") are equal, and with hashCode's 31 * map
            // hash + action id they also hash alike. A different url makes them unequal.
            return this.arguments.equals(that.arguments) && this.getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            return 31 * this.arguments.hashCode() + this.getActionId();
        }

        @Override
        public String toString() {
            // Prints, for example, ActionTerms(actionId=<id>){title=Terms, url=u}.
            return "ActionTerms(actionId=" + this.getActionId() + "){title=" + this.getTitle() + ", url=" + this.getUrl() + "}";
        }
    }
}
