/*
 * Binds the dialog_language layout, holding the cancel, English and Polish buttons. bind checks
 * all three in turn and throws on the first missing one, so a binding is returned only with every
 * button present. inflate creates the tree against an optional parent, attaches it on request,
 * then binds it.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.rs.sip.softphone.newapp.R;

/**
 * A view binding utility class that statically binds views in the layout
 * dialog_language.xml to variables.
 */
public final class DialogLanguageBinding implements ViewBinding {
  public final LinearLayoutCompat root;

  public final MaterialButton buttonCancel;

  public final MaterialButton buttonEnglish;

  public final MaterialButton buttonPolish;

  @Override
  public LinearLayoutCompat getRoot() {
    return this.root;
  }

  public DialogLanguageBinding(LinearLayoutCompat root,
      MaterialButton buttonCancel, MaterialButton buttonEnglish,
      MaterialButton buttonPolish) {
    this.root = root;
    this.buttonCancel = buttonCancel;
    this.buttonEnglish = buttonEnglish;
    this.buttonPolish = buttonPolish;
  }

  public static DialogLanguageBinding bind(View view) {
    int id;
    // Breaking out of the block with id set sends every failure to one shared throw. If
    // buttonEnglish and buttonPolish are both absent, only buttonEnglish is reported.
    missingId: {
      MaterialButton buttonCancel = ViewBindings.findChildViewById(view, R.id.buttonCancel);
      if (buttonCancel == null) {
        id = R.id.buttonCancel;
        break missingId;
      }

      MaterialButton buttonEnglish = ViewBindings.findChildViewById(view, R.id.buttonEnglish);
      if (buttonEnglish == null) {
        id = R.id.buttonEnglish;
        break missingId;
      }

      MaterialButton buttonPolish = ViewBindings.findChildViewById(view, R.id.buttonPolish);
      if (buttonPolish == null) {
        id = R.id.buttonPolish;
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayoutCompat.
      return new DialogLanguageBinding((LinearLayoutCompat) view, buttonCancel, buttonEnglish,
          buttonPolish);
    }
    // The message includes the full resource name, for example
    // pl.rs.sip.softphone.newapp:id/buttonPolish.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DialogLanguageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing a null parent is allowed only with attachToParent false, because addView would then
    // be called on null.
    View root = inflater.inflate(R.layout.dialog_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
