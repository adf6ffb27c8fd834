/*
 * Binds the days list and back button of the active-days layout. bind and inflate both end in the
 * private constructor, which casts the root and fills each field through need. The binding is
 * created only when both views exist.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import pl.rs.sip.softphone.newapp.R;

/**
 * A view binding utility class that statically binds views in the layout
 * fragment_active_days.xml to variables (written by hand, only the views the code reads).
 */
public final class FragmentActiveDaysBinding implements ViewBinding {
  public final LinearLayoutCompat root;
  public final RecyclerView daysList;
  public final MaterialButton buttonBack;

  @Override
  public LinearLayoutCompat getRoot() {
    return this.root;
  }

  private FragmentActiveDaysBinding(View view) {
    // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
    this.root = (LinearLayoutCompat) view;
    // daysList is checked before buttonBack, so when both are absent the exception names daysList.
    this.daysList = need(view, R.id.daysList);
    this.buttonBack = need(view, R.id.buttonBack);
  }

  /** A missing view stops binding with a NullPointerException naming its resource. */
  private static <T extends View> T need(View view, int id) {
    // The generic result is cast at the assignment, so an id whose view is not a RecyclerView or
    // MaterialButton, as the field needs, fails there with ClassCastException.
    T found = ViewBindings.findChildViewById(view, id);
    if (found == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    return found;
  }

  public static FragmentActiveDaysBinding bind(View view) {
    return new FragmentActiveDaysBinding(view);
  }

  public static FragmentActiveDaysBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only when attachToParent is true; otherwise the parent is
    // used just for layout params.
    View root = inflater.inflate(R.layout.fragment_active_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
