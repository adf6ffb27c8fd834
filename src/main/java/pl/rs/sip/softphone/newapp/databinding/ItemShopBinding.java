/*
 * Binds the shop row's root and its name and price texts, using findViewById in the constructor
 * that both bind and inflate reach.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import pl.rs.sip.softphone.newapp.R;

/** View binding of item_shop.xml, written by hand: the views the code reads. */
public final class ItemShopBinding implements ViewBinding {
  public final LinearLayout root;
  public final TextView textName;
  public final TextView textPrice;

  private ItemShopBinding(View root) {
    this.root = (LinearLayout) root;
    // No check follows, so an id absent from the layout leaves its field null instead of stopping
    // binding.
    this.textName = root.findViewById(R.id.textName);
    this.textPrice = root.findViewById(R.id.textPrice);
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ItemShopBinding bind(View root) {
    return new ItemShopBinding(root);
  }

  public static ItemShopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_shop, parent, false);
    if (attachToParent) parent.addView(root);
    return new ItemShopBinding(root);
  }
}
