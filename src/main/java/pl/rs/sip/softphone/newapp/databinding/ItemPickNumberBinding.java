/*
 * Binds the number-picking row: a LinearLayout root holding a color image, the number, its name
 * and a radio button. inflate hands the new view to bind, which casts the root and fetches each
 * child through find, throwing on the first one absent from the layout.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.rs.sip.softphone.newapp.R;

/** A view binding for item_pick_number.xml, in the style of the generated ones: the views the code reads. */
public final class ItemPickNumberBinding implements ViewBinding {
  public final LinearLayout root;
  /**
   * Unlike the plain View in the number list row, this one must be an ImageView or bind fails with
   * ClassCastException.
   */
  public final ImageView imageColor;
  public final TextView textPhoneNumber;
  public final TextView textName;
  public final RadioButton radioSelected;

  private ItemPickNumberBinding(LinearLayout root, ImageView imageColor, TextView textPhoneNumber, TextView textName, RadioButton radioSelected) {
    this.root = root;
    this.imageColor = imageColor;
    this.textPhoneNumber = textPhoneNumber;
    this.textName = textName;
    this.radioSelected = radioSelected;
  }

  @Override @NonNull public LinearLayout getRoot() { return root; }

  public static ItemPickNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. The row is attached by hand afterwards, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pick_number, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemPickNumberBinding bind(View view) {
    // Children are fetched in field order, so the first absent one is the one the exception names.
    return new ItemPickNumberBinding((LinearLayout) view,
        (ImageView) find(view, R.id.imageColor),
        (TextView) find(view, R.id.textPhoneNumber),
        (TextView) find(view, R.id.textName),
        (RadioButton) find(view, R.id.radioSelected));
  }

  private static View find(View view, int id) {
    View found = ViewBindings.findChildViewById(view, id);
    if (found == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    return found;
  }
}
