/*
 * Binds the number list row. The constructor casts the root and fills the four child fields
 * through need, and both inflate and bind end in that constructor. Binding is all or nothing,
 * since need throws on the first missing id.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.rs.sip.softphone.newapp.R;

/**
 * A view binding utility class that statically binds views in the layout
 * item_number.xml to variables (written by hand, only the views the code reads).
 */
public final class ItemNumberBinding implements ViewBinding {
  public final LinearLayoutCompat root;
  /**
   * Kept as a plain View, so a view of any type with this id binds.
   */
  public final View imageColor;
  public final TextView textPhoneNumber;
  public final TextView textName;
  public final TextView textValidUntil;

  @Override
  public LinearLayoutCompat getRoot() {
    return this.root;
  }

  private ItemNumberBinding(View view) {
    // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
    this.root = (LinearLayoutCompat) view;
    this.imageColor = need(view, R.id.imageColor);
    // need's type is inferred from the field, so a view with this id that isn't a TextView throws
    // ClassCastException here rather than later.
    this.textPhoneNumber = need(view, R.id.textPhoneNumber);
    this.textName = need(view, R.id.textName);
    this.textValidUntil = need(view, R.id.textValidUntil);
  }

  /** A missing view stops binding with a NullPointerException naming its resource. */
  private static <T extends View> T need(View view, int id) {
    T found = ViewBindings.findChildViewById(view, id);
    if (found == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    return found;
  }

  public static ItemNumberBinding bind(View view) {
    return new ItemNumberBinding(view);
  }

  public static ItemNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the next step can attach it; a true attachToParent with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.item_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
