/*
 * Binds the colour picker layout: a RadioGroup of colours and a back button under a
 * LinearLayoutCompat root. inflate inflates without attaching, adds the root to parent if asked
 * and hands it to bind, which runs the private constructor. There each child goes through need, so
 * binding either yields every field non-null or throws.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import pl.rs.sip.softphone.newapp.R;

/**
 * A view binding utility class that statically binds views in the layout
 * fragment_pick_color.xml to variables (written by hand, only the views the code reads).
 */
public final class FragmentPickColorBinding implements ViewBinding {
  public final LinearLayoutCompat root;
  public final RadioGroup colors;
  public final MaterialButton buttonBack;

  @Override
  public LinearLayoutCompat getRoot() {
    return this.root;
  }

  private FragmentPickColorBinding(View view) {
    // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
    this.root = (LinearLayoutCompat) view;
    this.colors = need(view, R.id.colors);
    this.buttonBack = need(view, R.id.buttonBack);
  }

  /** A missing view stops binding with a NullPointerException naming its resource. */
  private static <T extends View> T need(View view, int id) {
    // ViewBindings.findChildViewById searches the root's descendants, and T is inferred from the
    // field being assigned, so a view of another class fails with ClassCastException at the
    // assignment in the constructor.
    T found = ViewBindings.findChildViewById(view, id);
    if (found == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    return found;
  }

  public static FragmentPickColorBinding bind(View view) {
    return new FragmentPickColorBinding(view);
  }

  public static FragmentPickColorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pick_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
