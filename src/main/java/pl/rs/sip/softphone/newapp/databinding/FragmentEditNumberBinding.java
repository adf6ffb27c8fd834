/*
 * Binds the number-editing screen in fragment_edit_number.xml. It has the same toolbar, number
 * text, name input, colour and schedule rows as the creation form, but no marketing, terms or
 * continue views. inflate inflates detached, optionally attaches, and calls bind. bind goes to the
 * private constructor, which casts the root and resolves seven children in order through need,
 * throwing on the first one absent.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

import pl.rs.sip.softphone.newapp.R;

/**
 * A view binding utility class that statically binds views in the layout
 * fragment_edit_number.xml to variables (written by hand, only the views the code reads).
 */
public final class FragmentEditNumberBinding implements ViewBinding {
  public final LinearLayoutCompat root;
  public final MaterialToolbar toolbar;
  public final TextView textNumber;
  public final TextInputEditText inputName;
  /**
   * Typed as View, so the colour swatch and its row accept any widget class. Only rowDays and
   * rowTimeRange must be TextViews.
   */
  public final View colorSwatch;
  public final View rowColor;
  public final TextView rowDays;
  public final TextView rowTimeRange;

  @Override
  public LinearLayoutCompat getRoot() {
    return this.root;
  }

  private FragmentEditNumberBinding(View view) {
    // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
    this.root = (LinearLayoutCompat) view;
    // Order of these calls fixes which id an error reports: with several absent ids, the earliest
    // assignment here wins.
    this.toolbar = need(view, R.id.toolbar);
    this.textNumber = need(view, R.id.textNumber);
    this.inputName = need(view, R.id.inputName);
    this.colorSwatch = need(view, R.id.colorSwatch);
    this.rowColor = need(view, R.id.rowColor);
    this.rowDays = need(view, R.id.rowDays);
    this.rowTimeRange = need(view, R.id.rowTimeRange);
  }

  /** A missing view stops binding with a NullPointerException naming its resource. */
  private static <T extends View> T need(View view, int id) {
    // The check compares only against null. A wrongly typed child is caught later, when the
    // constructor assigns it to its field.
    T found = ViewBindings.findChildViewById(view, id);
    if (found == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    return found;
  }

  public static FragmentEditNumberBinding bind(View view) {
    return new FragmentEditNumberBinding(view);
  }

  public static FragmentEditNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null, or addView throws before bind
    // runs.
    View root = inflater.inflate(R.layout.fragment_edit_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
