/*
 * Gives typed access to one FAQ row: an inner container, a question text and a nested divider
 * binding. Both factories run the private constructor, which casts the root to LinearLayout and
 * finds each child with findViewById, so an absent id leaves that field null.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import pl.rs.sip.softphone.newapp.R;

/** View binding of item_faq.xml, written by hand: the views the code reads. */
public final class ItemFaqBinding implements ViewBinding {
  public final LinearLayout root;
  public final LinearLayout container;
  public final TextView questionText;
  public final ViewDividerBinding divider;

  private ItemFaqBinding(View root) {
    this.root = (LinearLayout) root;
    this.container = root.findViewById(R.id.container);
    this.questionText = root.findViewById(R.id.questionText);
    // The divider child is handed to ViewDividerBinding.bind, and its result, not the raw view, is
    // what the field holds.
    this.divider = ViewDividerBinding.bind(root.findViewById(R.id.divider));
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ItemFaqBinding bind(View root) {
    return new ItemFaqBinding(root);
  }

  public static ItemFaqBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_faq, parent, false);
    if (attachToParent) parent.addView(root);
    return new ItemFaqBinding(root);
  }
}
