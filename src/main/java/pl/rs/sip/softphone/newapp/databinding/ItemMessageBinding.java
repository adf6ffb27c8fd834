/*
 * Holds typed references to the message row's root and the five child views the code reads, found
 * once so callers skip repeated lookups. Both inflate overloads end in bind, which casts the root
 * and looks each child up through find, so a missing child stops binding at once.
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

/** A view binding for item_message.xml, in the style of the generated ones: the views the code reads. */
public final class ItemMessageBinding implements ViewBinding {
  public final LinearLayout root;
  public final LinearLayout layoutMessage;
  public final TextView textPhone;
  public final TextView textBody;
  public final TextView textDate;
  public final Button buttonDelete;

  private ItemMessageBinding(LinearLayout root, LinearLayout layoutMessage, TextView textPhone, TextView textBody, TextView textDate, Button buttonDelete) {
    this.root = root;
    this.layoutMessage = layoutMessage;
    this.textPhone = textPhone;
    this.textBody = textBody;
    this.textDate = textDate;
    this.buttonDelete = buttonDelete;
  }

  @Override @NonNull public LinearLayout getRoot() { return root; }

  /**
   * Inflates with no parent, so the root's own layout params from its XML are dropped and nothing
   * is attached.
   */
  public static ItemMessageBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

  public static ItemMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout params apply to the root, while false keeps the inflater
    // from attaching it. Attaching happens on the next line, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemMessageBinding bind(View view) {
    return new ItemMessageBinding((LinearLayout) view,
        (LinearLayout) find(view, R.id.layoutMessage),
        (TextView) find(view, R.id.textPhone),
        (TextView) find(view, R.id.textBody),
        (TextView) find(view, R.id.textDate),
        (Button) find(view, R.id.buttonDelete));
  }

  private static View find(View view, int id) {
    View found = ViewBindings.findChildViewById(view, id);
    if (found == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    return found;
  }
}
