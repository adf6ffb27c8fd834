/*
 * Binds the incoming-message detail row. Its root and four children, including the check box, are
 * looked up once in bind and kept in final fields. inflate creates the row under an optional
 * parent and hands it to bind, and find turns a missing id into an immediate exception.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.rs.sip.softphone.newapp.R;

/** A view binding for item_message_details_ingoing.xml, in the style of the generated ones: the views the code reads. */
public final class ItemMessageDetailsIngoingBinding implements ViewBinding {
  public final LinearLayout root;
  public final TextView contentView;
  public final LinearLayout imageLayout;
  public final TextView dateView;
  public final CheckBox ingoingCheckBox;

  private ItemMessageDetailsIngoingBinding(LinearLayout root, TextView contentView, LinearLayout imageLayout, TextView dateView, CheckBox ingoingCheckBox) {
    this.root = root;
    this.contentView = contentView;
    this.imageLayout = imageLayout;
    this.dateView = dateView;
    this.ingoingCheckBox = ingoingCheckBox;
  }

  @Override @NonNull public LinearLayout getRoot() { return root; }

  public static ItemMessageDetailsIngoingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_details_ingoing, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemMessageDetailsIngoingBinding bind(View view) {
    // The root must itself be a LinearLayout or this cast throws ClassCastException; each child is
    // cast to the type its field declares.
    return new ItemMessageDetailsIngoingBinding((LinearLayout) view,
        (TextView) find(view, R.id.contentView),
        (LinearLayout) find(view, R.id.imageLayout),
        (TextView) find(view, R.id.dateView),
        (CheckBox) find(view, R.id.ingoingCheckBox));
  }

  private static View find(View view, int id) {
    // findChildViewById searches the root's descendants. A null result throws a
    // NullPointerException that carries the resource name, such as "…:id/dateView", so the message
    // names the missing view.
    View found = ViewBindings.findChildViewById(view, id);
    if (found == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    return found;
  }
}
