/*
 * Binds the title, the agreement checkbox with its text, and the agree and cancel buttons of the
 * premium dialog. Both bind and inflate go through the private constructor, which looks up each
 * view with findViewById.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import pl.rs.sip.softphone.newapp.R;

/** View binding of dialog_premium.xml, written by hand: the views the code reads. */
public final class DialogPremiumBinding implements ViewBinding {
  public final LinearLayout root;
  public final TextView textTitle;
  public final CheckBox checkbox;
  public final TextView checkboxText;
  public final Button buttonAgree;
  public final MaterialButton buttonCancel;

  /**
   * The root is cast to LinearLayout, so the dialog layout's top view must be one.
   */
  private DialogPremiumBinding(View root) {
    this.root = (LinearLayout) root;
    this.textTitle = root.findViewById(R.id.textTitle);
    this.checkbox = root.findViewById(R.id.checkbox);
    this.checkboxText = root.findViewById(R.id.checkboxText);
    this.buttonAgree = root.findViewById(R.id.buttonAgree);
    this.buttonCancel = root.findViewById(R.id.buttonCancel);
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static DialogPremiumBinding bind(View root) {
    return new DialogPremiumBinding(root);
  }

  /**
   * The parent only supplies layout params, and the root is added to it only when attachToParent
   * is true.
   */
  public static DialogPremiumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_premium, parent, false);
    if (attachToParent) parent.addView(root);
    // inflate calls the constructor directly rather than going through bind; both paths do the
    // same lookups.
    return new DialogPremiumBinding(root);
  }
}
