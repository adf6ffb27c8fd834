/*
 * Binds the numbers screen in fragment_numbers.xml: the toolbar, the list of numbers, and the add
 * and logout buttons. inflate inflates detached, attaches if asked, then calls bind. The private
 * constructor casts the root and resolves the four children in field order through need, throwing
 * on the first absent one so that no partly filled binding escapes.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import pl.rs.sip.softphone.newapp.R;

/**
 * A view binding utility class that statically binds views in the layout
 * fragment_numbers.xml to variables (written by hand, only the views the code reads).
 */
public final class FragmentNumbersBinding implements ViewBinding {
  public final LinearLayoutCompat root;
  public final MaterialToolbar toolbar;
  /**
   * A RecyclerView reference only. The adapter and layout manager are set by whoever uses this
   * binding.
   */
  public final RecyclerView numbersList;
  public final MaterialButton buttonAdd;
  public final MaterialButton buttonLogout;

  @Override
  public LinearLayoutCompat getRoot() {
    return this.root;
  }

  private FragmentNumbersBinding(View view) {
    // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
    this.root = (LinearLayoutCompat) view;
    // Field order sets the error order. A missing toolbar is named ahead of a missing list or
    // buttons.
    this.toolbar = need(view, R.id.toolbar);
    this.numbersList = need(view, R.id.numbersList);
    this.buttonAdd = need(view, R.id.buttonAdd);
    this.buttonLogout = need(view, R.id.buttonLogout);
  }

  /** A missing view stops binding with a NullPointerException naming its resource. */
  private static <T extends View> T need(View view, int id) {
    // Only null is rejected here. A child of the wrong type throws ClassCastException at the
    // constructor's assignment.
    T found = ViewBindings.findChildViewById(view, id);
    if (found == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    return found;
  }

  public static FragmentNumbersBinding bind(View view) {
    return new FragmentNumbersBinding(view);
  }

  public static FragmentNumbersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // bind is applied to the inflated layout root, not the parent, even when attachToParent adds
    // it to the parent.
    View root = inflater.inflate(R.layout.fragment_numbers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
