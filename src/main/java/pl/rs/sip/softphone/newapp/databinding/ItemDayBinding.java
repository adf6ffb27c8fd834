/*
 * Binds one day row: a MaterialCheckBox under a LinearLayoutCompat root. inflate inflates
 * unattached, optionally adds the root to parent, and calls bind, which runs the private
 * constructor; the constructor resolves the checkbox through need, so a finished binding always
 * has it non-null.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.checkbox.MaterialCheckBox;

import pl.rs.sip.softphone.newapp.R;

/**
 * A view binding utility class that statically binds views in the layout
 * item_day.xml to variables (written by hand, only the views the code reads).
 */
public final class ItemDayBinding implements ViewBinding {
  public final LinearLayoutCompat root;
  public final MaterialCheckBox checkDay;

  @Override
  public LinearLayoutCompat getRoot() {
    return this.root;
  }

  private ItemDayBinding(View view) {
    // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
    this.root = (LinearLayoutCompat) view;
    this.checkDay = need(view, R.id.checkDay);
  }

  /** A missing view stops binding with a NullPointerException naming its resource. */
  private static <T extends View> T need(View view, int id) {
    // The child's class is checked when the constructor assigns it to checkDay, so a view of
    // another class throws ClassCastException there.
    T found = ViewBindings.findChildViewById(view, id);
    if (found == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    return found;
  }

  public static ItemDayBinding bind(View view) {
    return new ItemDayBinding(view);
  }

  /**
   * Attachment is left to the next step so the root is added at most once; parent must be non-null
   * when attachToParent is true.
   */
  public static ItemDayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
