/*
 * Binds the number label, state label and hang-up button of the outgoing-call layout. inflate
 * builds the layout and passes it to bind, which looks up the three views in that order. If one is
 * missing, bind throws a NullPointerException naming the first missing view instead of returning a
 * partial binding.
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
 * activity_ongoing_call.xml to variables (an outgoing call).
 */
public final class ActivityOngoingCallBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView textNumber;
  public final TextView textState;
  public final MaterialButton buttonHangup;

  @Override
  public LinearLayout getRoot() {
    return this.root;
  }

  public ActivityOngoingCallBinding(LinearLayout root, TextView textNumber, TextView textState, MaterialButton buttonHangup) {
    this.root = root;
    this.textNumber = textNumber;
    this.textState = textState;
    this.buttonHangup = buttonHangup;
  }

  public static ActivityOngoingCallBinding bind(View view) {
    int id;
    // Breaking out of the labelled block skips the constructor and leaves id set to the view that
    // failed, which the message after the block reports.
    missingId: {
      TextView textNumber = ViewBindings.findChildViewById(view, R.id.textNumber);
      if (textNumber == null) {
        id = R.id.textNumber;
        break missingId;
      }

      TextView textState = ViewBindings.findChildViewById(view, R.id.textState);
      if (textState == null) {
        id = R.id.textState;
        break missingId;
      }

      MaterialButton buttonHangup = ViewBindings.findChildViewById(view, R.id.buttonHangup);
      if (buttonHangup == null) {
        id = R.id.buttonHangup;
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top view must have that type.
      return new ActivityOngoingCallBinding((LinearLayout) view, textNumber, textState, buttonHangup);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActivityOngoingCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is attached by addView only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ongoing_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
