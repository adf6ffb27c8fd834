/*
 * Binds the outgoing-message detail row, which has the incoming row's children plus cardView2, and
 * its own check box id. inflate creates the row and passes it to bind. bind casts the root and
 * fetches each child through find, so a missing or mistyped view fails binding before any field
 * can be used.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.rs.sip.softphone.newapp.R;

/** A view binding for item_message_details_outgoing.xml, in the style of the generated ones: the views the code reads. */
public final class ItemMessageDetailsOutgoingBinding implements ViewBinding {
  public final LinearLayout root;
  public final CardView cardView2;
  public final TextView contentView;
  public final LinearLayout imageLayout;
  public final TextView dateView;
  public final CheckBox outgoingCheckBox;

  private ItemMessageDetailsOutgoingBinding(LinearLayout root, CardView cardView2, TextView contentView, LinearLayout imageLayout, TextView dateView, CheckBox outgoingCheckBox) {
    this.root = root;
    this.cardView2 = cardView2;
    this.contentView = contentView;
    this.imageLayout = imageLayout;
    this.dateView = dateView;
    this.outgoingCheckBox = outgoingCheckBox;
  }

  @Override @NonNull public LinearLayout getRoot() { return root; }

  public static ItemMessageDetailsOutgoingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_details_outgoing, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemMessageDetailsOutgoingBinding bind(View view) {
    // Children are looked up in field order, starting with cardView2, so the first missing id is
    // the one the exception names.
    return new ItemMessageDetailsOutgoingBinding((LinearLayout) view,
        (CardView) find(view, R.id.cardView2),
        (TextView) find(view, R.id.contentView),
        (LinearLayout) find(view, R.id.imageLayout),
        (TextView) find(view, R.id.dateView),
        (CheckBox) find(view, R.id.outgoingCheckBox));
  }

  private static View find(View view, int id) {
    View found = ViewBindings.findChildViewById(view, id);
    if (found == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    return found;
  }
}
