/*
 * Binds the dialog_base layout, whose root is a MaterialCardView holding the cancel and OK
 * buttons, a checkbox with its row and label, and the content and title text views. bind checks
 * the seven children one after another and stops at the first absent one, throwing a
 * NullPointerException that names it. A binding therefore exists only when every field is set.
 * inflate makes the tree against an optional parent, adds it when asked, then binds it.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import pl.rs.sip.softphone.newapp.R;

/**
 * A view binding utility class that statically binds views in the layout
 * dialog_base.xml to variables.
 */
public final class DialogBaseBinding implements ViewBinding {
  /**
   * Unlike the other bindings, the root here is a card view, so bind's cast needs the layout's top
   * element to be a MaterialCardView.
   */
  public final MaterialCardView root;

  public final MaterialButton buttonCancel;

  public final MaterialButton buttonOk;

  public final MaterialCheckBox checkbox;

  /**
   * The checkbox row is kept apart from the checkbox and its label, so the whole row can be
   * handled as one view.
   */
  public final LinearLayoutCompat checkboxLayout;

  public final TextView checkboxText;

  public final AppCompatTextView textContent;

  public final AppCompatTextView textTitle;

  @Override
  public MaterialCardView getRoot() {
    return this.root;
  }

  public DialogBaseBinding(MaterialCardView root, MaterialButton buttonCancel,
      MaterialButton buttonOk, MaterialCheckBox checkbox,
      LinearLayoutCompat checkboxLayout, TextView checkboxText,
      AppCompatTextView textContent, AppCompatTextView textTitle) {
    this.root = root;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.checkbox = checkbox;
    this.checkboxLayout = checkboxLayout;
    this.checkboxText = checkboxText;
    this.textContent = textContent;
    this.textTitle = textTitle;
  }

  public static DialogBaseBinding bind(View view) {
    int id;
    // The order of the checks decides which error appears. With checkbox and textTitle both
    // missing, id is set to checkbox at the third lookup and the later ones never run.
    missingId: {
      MaterialButton buttonCancel = ViewBindings.findChildViewById(view, R.id.buttonCancel);
      if (buttonCancel == null) {
        id = R.id.buttonCancel;
        break missingId;
      }

      MaterialButton buttonOk = ViewBindings.findChildViewById(view, R.id.buttonOk);
      if (buttonOk == null) {
        id = R.id.buttonOk;
        break missingId;
      }

      MaterialCheckBox checkbox = ViewBindings.findChildViewById(view, R.id.checkbox);
      if (checkbox == null) {
        id = R.id.checkbox;
        break missingId;
      }

      LinearLayoutCompat checkboxLayout = ViewBindings.findChildViewById(view, R.id.checkboxLayout);
      if (checkboxLayout == null) {
        id = R.id.checkboxLayout;
        break missingId;
      }

      TextView checkboxText = ViewBindings.findChildViewById(view, R.id.checkboxText);
      if (checkboxText == null) {
        id = R.id.checkboxText;
        break missingId;
      }

      AppCompatTextView textContent = ViewBindings.findChildViewById(view, R.id.textContent);
      if (textContent == null) {
        id = R.id.textContent;
        break missingId;
      }

      AppCompatTextView textTitle = ViewBindings.findChildViewById(view, R.id.textTitle);
      if (textTitle == null) {
        id = R.id.textTitle;
        break missingId;
      }

      // Reached only after all seven lookups have succeeded, so every view passed to the
      // constructor is non-null.
      return new DialogBaseBinding((MaterialCardView) view, buttonCancel, buttonOk, checkbox,
          checkboxLayout, checkboxText, textContent, textTitle);
    }
    // getResourceName turns the stored id into a package:type/name string, such as
    // pl.rs.sip.softphone.newapp:id/checkbox.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DialogBaseBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters even when not attached. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
