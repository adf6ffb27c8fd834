/*
 * Wraps the divider layout. Its root is kept as a plain View and no children are looked up, so
 * bind accepts any view and never throws.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import pl.rs.sip.softphone.newapp.R;

/** View binding of view_divider.xml, written by hand: the views the code reads. */
public final class ViewDividerBinding implements ViewBinding {
  public final View root;

  private ViewDividerBinding(View root) {
    this.root = (View) root;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static ViewDividerBinding bind(View root) {
    return new ViewDividerBinding(root);
  }

  public static ViewDividerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attached by hand when asked, which needs a non-null parent. inflate skips bind and calls the
    // constructor directly.
    View root = inflater.inflate(R.layout.view_divider, parent, false);
    if (attachToParent) parent.addView(root);
    return new ViewDividerBinding(root);
  }
}
