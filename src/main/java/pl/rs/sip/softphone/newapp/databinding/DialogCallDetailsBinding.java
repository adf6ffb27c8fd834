/*
 * Binds the views of the call-details dialog: the number and details text, plus buttons for adding
 * a contact, deleting, deleting everything and closing. bind searches for the six children in that
 * order below the root, and inflate builds the layout and then calls bind. No binding exists with
 * a missing child. The first absent id stops the search and is reported in a NullPointerException.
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
 * dialog_call_details.xml to variables (a call of the history).
 */
public final class DialogCallDetailsBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView textNumber;
  public final TextView textDetails;
  public final MaterialButton buttonAddContact;
  public final MaterialButton buttonDelete;
  public final MaterialButton buttonDeleteAll;
  public final MaterialButton buttonClose;

  @Override
  public LinearLayout getRoot() {
    return this.root;
  }

  public DialogCallDetailsBinding(LinearLayout root, TextView textNumber, TextView textDetails, MaterialButton buttonAddContact, MaterialButton buttonDelete, MaterialButton buttonDeleteAll, MaterialButton buttonClose) {
    this.root = root;
    this.textNumber = textNumber;
    this.textDetails = textDetails;
    this.buttonAddContact = buttonAddContact;
    this.buttonDelete = buttonDelete;
    this.buttonDeleteAll = buttonDeleteAll;
    this.buttonClose = buttonClose;
  }

  public static DialogCallDetailsBinding bind(View view) {
    int id;
    // Each lookup that returns null sets id and leaves the block. The code after the block
    // therefore runs only on failure, and the return inside it runs only when all six views were
    // found.
    missingId: {
      TextView textNumber = ViewBindings.findChildViewById(view, R.id.textNumber);
      if (textNumber == null) {
        id = R.id.textNumber;
        break missingId;
      }

      TextView textDetails = ViewBindings.findChildViewById(view, R.id.textDetails);
      if (textDetails == null) {
        id = R.id.textDetails;
        break missingId;
      }

      MaterialButton buttonAddContact = ViewBindings.findChildViewById(view, R.id.buttonAddContact);
      if (buttonAddContact == null) {
        id = R.id.buttonAddContact;
        break missingId;
      }

      MaterialButton buttonDelete = ViewBindings.findChildViewById(view, R.id.buttonDelete);
      if (buttonDelete == null) {
        id = R.id.buttonDelete;
        break missingId;
      }

      MaterialButton buttonDeleteAll = ViewBindings.findChildViewById(view, R.id.buttonDeleteAll);
      if (buttonDeleteAll == null) {
        id = R.id.buttonDeleteAll;
        break missingId;
      }

      MaterialButton buttonClose = ViewBindings.findChildViewById(view, R.id.buttonClose);
      if (buttonClose == null) {
        id = R.id.buttonClose;
        break missingId;
      }

      // The root view is cast to LinearLayout, so a top view of another type throws
      // ClassCastException here.
      return new DialogCallDetailsBinding((LinearLayout) view, textNumber, textDetails, buttonAddContact, buttonDelete, buttonDeleteAll, buttonClose);
    }
    // The resource name turns the numeric id into a readable one, such as a name ending in
    // id/buttonDeleteAll, and that is what the message shows.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DialogCallDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false gives the view the parent's layout params but leaves it
    // unattached. It is added only if requested, and a null parent is then not allowed.
    View root = inflater.inflate(R.layout.dialog_call_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
