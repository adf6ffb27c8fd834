/*
 * Binds the activity_navigation layout, keeping the bottom navigation view and checking that the
 * fragment container exists. bind looks up each required child in turn, and the first one missing
 * ends the search and raises an error that names its id. inflate produces a detached tree or one
 * attached to the given parent, then calls bind.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import pl.rs.sip.softphone.newapp.R;

/**
 * A view binding utility class that statically binds views in the layout
 * activity_navigation.xml to variables.
 */
public final class ActivityNavigationBinding implements ViewBinding {
  public final LinearLayoutCompat root;

  public final BottomNavigationView bottomNavigation;

  @Override
  public LinearLayoutCompat getRoot() {
    return this.root;
  }

  public ActivityNavigationBinding(LinearLayoutCompat root,
      BottomNavigationView bottomNavigation) {
    this.root = root;
    this.bottomNavigation = bottomNavigation;
  }

  public static ActivityNavigationBinding bind(View view) {
    int id;
    // The labelled block lets each failed lookup record its id and jump to the one shared throw
    // below. Only a full set of views reaches the return.
    missingId: {
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(view, R.id.bottomNavigation);
      if (bottomNavigation == null) {
        id = R.id.bottomNavigation;
        break missingId;
      }

      // Found only to prove it is present; the binding does not store it.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(view, R.id.fragmentContainer);
      if (fragmentContainer == null) {
        id = R.id.fragmentContainer;
        break missingId;
      }

      return new ActivityNavigationBinding((LinearLayoutCompat) view, bottomNavigation);
    }
    // Only the first missing id is reported: if both views are absent, bottomNavigation is the one
    // named.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActivityNavigationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout parameters come from parent while
    // adding the view stays optional.
    View root = inflater.inflate(R.layout.activity_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  public static ActivityNavigationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
