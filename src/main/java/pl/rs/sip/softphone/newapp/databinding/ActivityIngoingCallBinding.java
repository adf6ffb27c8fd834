/*
 * Holds direct references to the views of the incoming-call layout, so callers need no lookups of
 * their own. inflate creates the layout and hands it to bind, which looks up each required child
 * by id in a fixed order. The binding is built only when all seven children are found. The first
 * id not found ends the search, so later views are never looked up, and bind throws a
 * NullPointerException that names that id's resource.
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
 * activity_ingoing_call.xml to variables (an incoming call).
 */
public final class ActivityIngoingCallBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView textCaller;
  public final TextView textState;
  public final MaterialButton buttonSpeaker;
  public final MaterialButton buttonMute;
  public final MaterialButton buttonAnswer;
  public final MaterialButton buttonReject;
  public final MaterialButton buttonHangup;

  @Override
  public LinearLayout getRoot() {
    return this.root;
  }

  public ActivityIngoingCallBinding(LinearLayout root, TextView textCaller, TextView textState, MaterialButton buttonSpeaker, MaterialButton buttonMute, MaterialButton buttonAnswer, MaterialButton buttonReject, MaterialButton buttonHangup) {
    this.root = root;
    this.textCaller = textCaller;
    this.textState = textState;
    this.buttonSpeaker = buttonSpeaker;
    this.buttonMute = buttonMute;
    this.buttonAnswer = buttonAnswer;
    this.buttonReject = buttonReject;
    this.buttonHangup = buttonHangup;
  }

  public static ActivityIngoingCallBinding bind(View view) {
    int id;
    // The labelled block lets each failed lookup record its id and jump past the return to the
    // single throw below. Only a complete set of views reaches the constructor.
    missingId: {
      TextView textCaller = ViewBindings.findChildViewById(view, R.id.textCaller);
      if (textCaller == null) {
        id = R.id.textCaller;
        break missingId;
      }

      TextView textState = ViewBindings.findChildViewById(view, R.id.textState);
      if (textState == null) {
        id = R.id.textState;
        break missingId;
      }

      MaterialButton buttonSpeaker = ViewBindings.findChildViewById(view, R.id.buttonSpeaker);
      if (buttonSpeaker == null) {
        id = R.id.buttonSpeaker;
        break missingId;
      }

      MaterialButton buttonMute = ViewBindings.findChildViewById(view, R.id.buttonMute);
      if (buttonMute == null) {
        id = R.id.buttonMute;
        break missingId;
      }

      MaterialButton buttonAnswer = ViewBindings.findChildViewById(view, R.id.buttonAnswer);
      if (buttonAnswer == null) {
        id = R.id.buttonAnswer;
        break missingId;
      }

      MaterialButton buttonReject = ViewBindings.findChildViewById(view, R.id.buttonReject);
      if (buttonReject == null) {
        id = R.id.buttonReject;
        break missingId;
      }

      MaterialButton buttonHangup = ViewBindings.findChildViewById(view, R.id.buttonHangup);
      if (buttonHangup == null) {
        id = R.id.buttonHangup;
        break missingId;
      }

      // The root itself is cast to LinearLayout, so a layout whose top view has another type fails
      // here with ClassCastException even when every child exists.
      return new ActivityIngoingCallBinding((LinearLayout) view, textCaller, textState, buttonSpeaker, buttonMute, buttonAnswer, buttonReject, buttonHangup);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // message, such as one ending in id/textCaller.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActivityIngoingCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still gives the root the parent's layout params but does
    // not attach it. The view is added by hand only when asked, and in that case parent must not
    // be null.
    View root = inflater.inflate(R.layout.activity_ingoing_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
