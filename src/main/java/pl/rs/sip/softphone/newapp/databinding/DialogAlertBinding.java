/*
 * Binds the title, content and two buttons of the alert dialog layout. bind looks up the four
 * views from one id table in a loop and stops at the first missing one with a NullPointerException
 * naming it. The constructor is private, so a binding only comes from bind or inflate.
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
 * Binds the views of dialog_alert.xml.
 */
public final class DialogAlertBinding implements ViewBinding {
  public final LinearLayout root;
  public final MaterialButton buttonCancel;
  public final MaterialButton buttonOk;
  public final TextView textContent;
  public final TextView textTitle;

  private DialogAlertBinding(LinearLayout root, MaterialButton buttonCancel, MaterialButton buttonOk,
      TextView textContent, TextView textTitle) {
    this.root = root;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.textContent = textContent;
    this.textTitle = textTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static DialogAlertBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogAlertBinding bind(View view) {
    // The order of this array fixes the index each view lands at, and the casts below read the
    // views by index, so reordering the ids means reordering the casts too.
    int[] ids = {R.id.buttonCancel, R.id.buttonOk, R.id.textContent, R.id.textTitle};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(view, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
      }
    }
    // For example, views[2] must be the TextView for textContent; a view of another class there
    // throws ClassCastException.
    return new DialogAlertBinding((LinearLayout) view, (MaterialButton) views[0], (MaterialButton) views[1],
        (TextView) views[2], (TextView) views[3]);
  }
}
