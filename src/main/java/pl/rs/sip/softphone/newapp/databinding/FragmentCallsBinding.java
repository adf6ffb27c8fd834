/*
 * Binds the Calls tab layout: a number label, a menu button, a container for call entries and a
 * call button. bind looks up the four children in that order and constructs the binding only when
 * all of them are found. The first missing id ends the search and is reported in a
 * NullPointerException. inflate builds the layout and delegates to bind.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.rs.sip.softphone.newapp.R;

/**
 * A view binding utility class that statically binds views in the layout
 * fragment_calls.xml to variables (the Calls tab).
 */
public final class FragmentCallsBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView textNumber;
  public final MaterialButton buttonMenu;
  /**
   * callsList is a LinearLayout, so any call entries it shows are its own child views rather than
   * adapter items.
   */
  public final LinearLayout callsList;
  public final MaterialButton buttonCall;

  @Override
  public LinearLayout getRoot() {
    return this.root;
  }

  public FragmentCallsBinding(LinearLayout root, TextView textNumber, MaterialButton buttonMenu, LinearLayout callsList, MaterialButton buttonCall) {
    this.root = root;
    this.textNumber = textNumber;
    this.buttonMenu = buttonMenu;
    this.callsList = callsList;
    this.buttonCall = buttonCall;
  }

  public static FragmentCallsBinding bind(View view) {
    int id;
    // Each failed lookup stores its id and breaks out of the block, which skips the return below.
    missingId: {
      TextView textNumber = ViewBindings.findChildViewById(view, R.id.textNumber);
      if (textNumber == null) {
        id = R.id.textNumber;
        break missingId;
      }

      MaterialButton buttonMenu = ViewBindings.findChildViewById(view, R.id.buttonMenu);
      if (buttonMenu == null) {
        id = R.id.buttonMenu;
        break missingId;
      }

      LinearLayout callsList = ViewBindings.findChildViewById(view, R.id.callsList);
      if (callsList == null) {
        id = R.id.callsList;
        break missingId;
      }

      MaterialButton buttonCall = ViewBindings.findChildViewById(view, R.id.buttonCall);
      if (buttonCall == null) {
        id = R.id.buttonCall;
        break missingId;
      }

      // The top view is cast to LinearLayout, so the layout root must be one or this line throws
      // ClassCastException.
      return new FragmentCallsBinding((LinearLayout) view, textNumber, buttonMenu, callsList, buttonCall);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentCallsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that it keeps the parent's layout params, and it is added
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
