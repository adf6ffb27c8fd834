/*
 * Binds the SMS template row: the root, a radio button and the template text. inflate hands the
 * new view to bind, which casts the root to LinearLayout and takes both children through find, so
 * the row either binds fully or throws.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.rs.sip.softphone.newapp.R;

/** A view binding for item_sms_template.xml, in the style of the generated ones: the views the code reads. */
public final class ItemSmsTemplateBinding implements ViewBinding {
  public final LinearLayout root;
  public final RadioButton radioSelected;
  public final TextView textTemplate;

  private ItemSmsTemplateBinding(LinearLayout root, RadioButton radioSelected, TextView textTemplate) {
    this.root = root;
    this.radioSelected = radioSelected;
    this.textTemplate = textTemplate;
  }

  @Override @NonNull public LinearLayout getRoot() { return root; }

  public static ItemSmsTemplateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching follows by hand and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sms_template, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemSmsTemplateBinding bind(View view) {
    return new ItemSmsTemplateBinding((LinearLayout) view,
        (RadioButton) find(view, R.id.radioSelected),
        (TextView) find(view, R.id.textTemplate));
  }

  private static View find(View view, int id) {
    // A null result throws a NullPointerException naming the resource, such as
    // "…:id/textTemplate".
    View found = ViewBindings.findChildViewById(view, id);
    if (found == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    return found;
  }
}
