/*
 * Binds the content text and the cancel, delete and close buttons of the message-details dialog.
 * inflate builds the layout and hands it to bind, which passes each view through find. A missing
 * view throws a NullPointerException naming its resource rather than leaving a null field.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.rs.sip.softphone.newapp.R;

/** A view binding for dialog_message_details.xml, in the style of the generated ones: the views the code reads. */
public final class DialogMessageDetailsBinding implements ViewBinding {
  public final LinearLayout root;
  public final TextView contentText;
  public final Button cancelButton;
  public final Button deleteButton;
  public final Button closeButton;

  private DialogMessageDetailsBinding(LinearLayout root, TextView contentText, Button cancelButton, Button deleteButton, Button closeButton) {
    this.root = root;
    this.contentText = contentText;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.closeButton = closeButton;
  }

  @Override @NonNull public LinearLayout getRoot() { return root; }

  public static DialogMessageDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_message_details, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static DialogMessageDetailsBinding bind(View view) {
    // Java evaluates the arguments left to right. The root cast to LinearLayout happens first, and
    // then the views are checked as contentText, cancelButton, deleteButton and closeButton, so
    // the exception names the first absent one.
    return new DialogMessageDetailsBinding((LinearLayout) view,
        (TextView) find(view, R.id.contentText),
        (Button) find(view, R.id.cancelButton),
        (Button) find(view, R.id.deleteButton),
        (Button) find(view, R.id.closeButton));
  }

  /**
   * This is the shared lookup for every field. It returns a plain View, so bind casts each result
   * to the field's type.
   */
  private static View find(View view, int id) {
    View found = ViewBindings.findChildViewById(view, id);
    if (found == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    return found;
  }
}
