/*
 * Binds the activity_auth layout. bind checks that the fragment container exists and wraps the
 * FrameLayout root. inflate builds the view tree, attaches it to the parent if asked, then binds
 * it.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.rs.sip.softphone.newapp.R;

/**
 * A view binding utility class that statically binds views in the layout
 * activity_auth.xml to variables.
 */
public final class ActivityAuthBinding implements ViewBinding {
  public final FrameLayout root;

  @Override
  public FrameLayout getRoot() {
    return this.root;
  }

  public ActivityAuthBinding(FrameLayout root) {
    this.root = root;
  }

  public static ActivityAuthBinding bind(View view) {
    FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(view, R.id.fragmentContainer);
    // The container is only checked for, not kept as a field, so a layout without it fails here
    // rather than later when fragments are placed into it.
    if (fragmentContainer == null) {
      String missingId = view.getResources().getResourceName(R.id.fragmentContainer);
      // getResourceName gives the full resource name, for example
      // pl.rs.sip.softphone.newapp:id/fragmentContainer, which is added to the message.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the given view is the layout's root; a different root type throws
    // ClassCastException.
    return new ActivityAuthBinding((FrameLayout) view);
  }

  public static ActivityAuthBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout parameters without
    // adding the view. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  public static ActivityAuthBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
