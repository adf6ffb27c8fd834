/*
 * Binds the close, mark and delete buttons of the message-settings dialog. bind runs each id
 * through find and builds the binding only if all three views exist; otherwise find throws a
 * NullPointerException naming the missing id. inflate creates the layout and delegates to bind.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.rs.sip.softphone.newapp.R;

/** A view binding for dialog_message_settings.xml, in the style of the generated ones: the views the code reads. */
public final class DialogMessageSettingsBinding implements ViewBinding {
  public final LinearLayout root;
  public final Button buttonClose;
  public final Button buttonMark;
  public final Button buttonDelete;

  private DialogMessageSettingsBinding(LinearLayout root, Button buttonClose, Button buttonMark, Button buttonDelete) {
    this.root = root;
    this.buttonClose = buttonClose;
    this.buttonMark = buttonMark;
    this.buttonDelete = buttonDelete;
  }

  @Override @NonNull public LinearLayout getRoot() { return root; }

  public static DialogMessageSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_message_settings, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static DialogMessageSettingsBinding bind(View view) {
    // The arguments are evaluated left to right: the root cast first, then buttonClose, buttonMark
    // and buttonDelete. A failure therefore names the earliest missing button.
    return new DialogMessageSettingsBinding((LinearLayout) view,
        (Button) find(view, R.id.buttonClose),
        (Button) find(view, R.id.buttonMark),
        (Button) find(view, R.id.buttonDelete));
  }

  /**
   * Returns a plain View that each caller casts, so a view of another class at that id throws
   * ClassCastException in bind.
   */
  private static View find(View view, int id) {
    View found = ViewBindings.findChildViewById(view, id);
    if (found == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    return found;
  }
}
