/*
 * Binds the time range layout: an all-day checkbox, start and end time layouts with their text
 * views, and a close button under a LinearLayoutCompat root. inflate inflates unattached,
 * optionally adds the root to parent, then calls bind, which runs the private constructor. The
 * constructor resolves each child through need, so a binding is either complete, with every field
 * non-null, or construction throws.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import pl.rs.sip.softphone.newapp.R;

/**
 * A view binding utility class that statically binds views in the layout
 * fragment_time_range.xml to variables (written by hand, only the views the code reads).
 */
public final class FragmentTimeRangeBinding implements ViewBinding {
  public final LinearLayoutCompat root;
  public final MaterialCheckBox checkAllDay;
  /**
   * Typed as plain View, so any class of view with these ids is accepted; only the text views,
   * checkbox and button are checked by class.
   */
  public final View startTimeLayout;
  public final View endTimeLayout;
  public final TextView textStartTime;
  public final TextView textEndTime;
  public final MaterialButton buttonClose;

  @Override
  public LinearLayoutCompat getRoot() {
    return this.root;
  }

  private FragmentTimeRangeBinding(View view) {
    // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
    this.root = (LinearLayoutCompat) view;
    this.checkAllDay = need(view, R.id.checkAllDay);
    this.startTimeLayout = need(view, R.id.startTimeLayout);
    this.endTimeLayout = need(view, R.id.endTimeLayout);
    this.textStartTime = need(view, R.id.textStartTime);
    this.textEndTime = need(view, R.id.textEndTime);
    this.buttonClose = need(view, R.id.buttonClose);
  }

  /** A missing view stops binding with a NullPointerException naming its resource. */
  private static <T extends View> T need(View view, int id) {
    // Each result is cast at the assignment in the constructor, so a view of the wrong class
    // throws ClassCastException there.
    T found = ViewBindings.findChildViewById(view, id);
    if (found == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    return found;
  }

  public static FragmentTimeRangeBinding bind(View view) {
    return new FragmentTimeRangeBinding(view);
  }

  public static FragmentTimeRangeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_time_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
