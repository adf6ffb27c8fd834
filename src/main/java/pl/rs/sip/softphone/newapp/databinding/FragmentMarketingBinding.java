/*
 * Binds the marketing-consent dialog in fragment_marketing.xml: the content text, separate agree
 * and disagree checkboxes, and a close button. inflate inflates detached, attaches if asked, and
 * calls bind. The private constructor casts the root and resolves the four children in field order
 * through need, throwing on the first absent id.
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
 * fragment_marketing.xml to variables (written by hand, only the views the code reads).
 */
public final class FragmentMarketingBinding implements ViewBinding {
  public final LinearLayoutCompat root;
  public final TextView textContent;
  /**
   * Two independent MaterialCheckBox fields. Nothing in this binding keeps them exclusive, so both
   * can be checked at once unless calling code handles that.
   */
  public final MaterialCheckBox agreeButton;
  public final MaterialCheckBox disagreeButton;
  public final MaterialButton buttonClose;

  @Override
  public LinearLayoutCompat getRoot() {
    return this.root;
  }

  private FragmentMarketingBinding(View view) {
    // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
    this.root = (LinearLayoutCompat) view;
    // Resolution order is textContent, agreeButton, disagreeButton, buttonClose. A missing
    // agreeButton is reported even if the two after it are also missing.
    this.textContent = need(view, R.id.textContent);
    this.agreeButton = need(view, R.id.agreeButton);
    this.disagreeButton = need(view, R.id.disagreeButton);
    this.buttonClose = need(view, R.id.buttonClose);
  }

  /** A missing view stops binding with a NullPointerException naming its resource. */
  private static <T extends View> T need(View view, int id) {
    // A child of the wrong class passes this null check and fails on the constructor's field
    // assignment instead.
    T found = ViewBindings.findChildViewById(view, id);
    if (found == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    return found;
  }

  public static FragmentMarketingBinding bind(View view) {
    return new FragmentMarketingBinding(view);
  }

  public static FragmentMarketingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // bind always receives the freshly inflated root. With attachToParent true, a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_marketing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
