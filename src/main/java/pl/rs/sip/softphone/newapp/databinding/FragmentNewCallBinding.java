/*
 * Binds the dialler screen in fragment_new_call.xml: back button, number input, backspace and
 * contacts buttons, the dial-pad grid and the call button. bind resolves each child inside a
 * labelled block, and the success path returns from inside that block. Any absent view records its
 * id and breaks out to a single throw. inflate inflates detached, optionally attaches, and
 * delegates to bind.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.rs.sip.softphone.newapp.R;

/**
 * A view binding utility class that statically binds views in the layout
 * fragment_new_call.xml to variables (the dialler).
 */
public final class FragmentNewCallBinding implements ViewBinding {
  public final LinearLayout root;

  public final MaterialButton buttonBack;
  public final EditText numberInput;
  public final MaterialButton buttonBackspace;
  public final MaterialButton buttonContacts;
  public final GridLayout dialPad;
  public final MaterialButton buttonCall;

  @Override
  public LinearLayout getRoot() {
    return this.root;
  }

  /**
   * Public, so code can build this binding directly from views it already holds, with no null or
   * type checks.
   */
  public FragmentNewCallBinding(LinearLayout root, MaterialButton buttonBack, EditText numberInput, MaterialButton buttonBackspace, MaterialButton buttonContacts, GridLayout dialPad, MaterialButton buttonCall) {
    this.root = root;
    this.buttonBack = buttonBack;
    this.numberInput = numberInput;
    this.buttonBackspace = buttonBackspace;
    this.buttonContacts = buttonContacts;
    this.dialPad = dialPad;
    this.buttonCall = buttonCall;
  }

  public static FragmentNewCallBinding bind(View view) {
    // Set only on a failure path to the id that was absent. It is read only after the block, where
    // every path reaching that code has assigned it.
    int id;
    // Each lookup that fails assigns id and breaks past the return statement, so reaching the code
    // after the block always means a view was missing.
    missingId: {
      // The lookups are ordered, so if buttonBack is absent the error names it even when later
      // views are also absent.
      MaterialButton buttonBack = ViewBindings.findChildViewById(view, R.id.buttonBack);
      if (buttonBack == null) {
        id = R.id.buttonBack;
        break missingId;
      }

      EditText numberInput = ViewBindings.findChildViewById(view, R.id.numberInput);
      if (numberInput == null) {
        id = R.id.numberInput;
        break missingId;
      }

      MaterialButton buttonBackspace = ViewBindings.findChildViewById(view, R.id.buttonBackspace);
      if (buttonBackspace == null) {
        id = R.id.buttonBackspace;
        break missingId;
      }

      MaterialButton buttonContacts = ViewBindings.findChildViewById(view, R.id.buttonContacts);
      if (buttonContacts == null) {
        id = R.id.buttonContacts;
        break missingId;
      }

      // The dial pad is bound as a single GridLayout; the individual digit keys inside it get no
      // fields here.
      GridLayout dialPad = ViewBindings.findChildViewById(view, R.id.dialPad);
      if (dialPad == null) {
        id = R.id.dialPad;
        break missingId;
      }

      MaterialButton buttonCall = ViewBindings.findChildViewById(view, R.id.buttonCall);
      if (buttonCall == null) {
        id = R.id.buttonCall;
        break missingId;
      }

      // The root cast runs only after all six children are found, so a root of another type is
      // reported only when every child exists.
      return new FragmentNewCallBinding((LinearLayout) view, buttonBack, numberInput, buttonBackspace, buttonContacts, dialPad, buttonCall);
    }
    // The resource name for the recorded id, in package:type/entry form, becomes the exception
    // message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentNewCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation without attaching keeps bind working on the layout root. The optional addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_new_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
