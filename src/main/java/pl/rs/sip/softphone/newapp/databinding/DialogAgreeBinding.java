/*
 * Binds the dialog_agree layout, holding the agree, cancel and disagree buttons and the title text
 * view. bind checks each required child in order and throws, naming the first missing id, instead
 * of returning a partial binding. inflate builds the tree against an optional parent, adds it on
 * request, then binds it.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.rs.sip.softphone.newapp.R;

/**
 * A view binding utility class that statically binds views in the layout
 * dialog_agree.xml to variables.
 */
public final class DialogAgreeBinding implements ViewBinding {
  public final LinearLayoutCompat root;

  public final MaterialButton buttonAgree;

  public final MaterialButton buttonCancel;

  public final MaterialButton buttonDisagree;

  public final AppCompatTextView textTitle;

  @Override
  public LinearLayoutCompat getRoot() {
    return this.root;
  }

  public DialogAgreeBinding(LinearLayoutCompat root, MaterialButton buttonAgree,
      MaterialButton buttonCancel, MaterialButton buttonDisagree,
      AppCompatTextView textTitle) {
    this.root = root;
    this.buttonAgree = buttonAgree;
    this.buttonCancel = buttonCancel;
    this.buttonDisagree = buttonDisagree;
    this.textTitle = textTitle;
  }

  public static DialogAgreeBinding bind(View view) {
    int id;
    // Each failed lookup stores its id and breaks out of the block, so the checks stop at the
    // first missing view. A layout lacking buttonCancel and textTitle reports only buttonCancel.
    missingId: {
      MaterialButton buttonAgree = ViewBindings.findChildViewById(view, R.id.buttonAgree);
      if (buttonAgree == null) {
        id = R.id.buttonAgree;
        break missingId;
      }

      MaterialButton buttonCancel = ViewBindings.findChildViewById(view, R.id.buttonCancel);
      if (buttonCancel == null) {
        id = R.id.buttonCancel;
        break missingId;
      }

      MaterialButton buttonDisagree = ViewBindings.findChildViewById(view, R.id.buttonDisagree);
      if (buttonDisagree == null) {
        id = R.id.buttonDisagree;
        break missingId;
      }

      AppCompatTextView textTitle = ViewBindings.findChildViewById(view, R.id.textTitle);
      if (textTitle == null) {
        id = R.id.textTitle;
        break missingId;
      }

      // The root is cast to LinearLayoutCompat; if the dialog layout's root has another type,
      // binding fails with ClassCastException.
      return new DialogAgreeBinding((LinearLayoutCompat) view, buttonAgree, buttonCancel,
          buttonDisagree, textTitle);
    }
    // The error message carries the full resource name, such as
    // pl.rs.sip.softphone.newapp:id/buttonAgree, which identifies the id.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DialogAgreeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Callers pass the parent and attach flag themselves. A null parent works only with
    // attachToParent false, since addView would otherwise be called on null.
    View root = inflater.inflate(R.layout.dialog_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
