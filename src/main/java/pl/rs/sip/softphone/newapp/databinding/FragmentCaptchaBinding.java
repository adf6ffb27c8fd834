/*
 * Binds the captcha screen's layout so fragment code can reach the number text and the reserve and
 * back buttons as typed fields. inflate builds the view tree without attaching it, adds it to the
 * parent on request, then passes the root to bind. bind hands the root to the private constructor,
 * which looks up each child through need. All lookups must succeed before an object exists, so a
 * caller either gets every field set or an exception.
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

import pl.rs.sip.softphone.newapp.R;

/**
 * A view binding utility class that statically binds views in the layout
 * fragment_captcha.xml to variables (written by hand, only the views the code reads).
 */
public final class FragmentCaptchaBinding implements ViewBinding {
  /**
   * The same View that was passed to bind, kept at its LinearLayoutCompat type so getRoot can
   * return it with no further cast.
   */
  public final LinearLayoutCompat root;
  public final TextView textNumber;
  public final MaterialButton buttonReserve;
  public final MaterialButton buttonBack;

  @Override
  public LinearLayoutCompat getRoot() {
    return this.root;
  }

  private FragmentCaptchaBinding(View view) {
    // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
    this.root = (LinearLayoutCompat) view;
    this.textNumber = need(view, R.id.textNumber);
    this.buttonReserve = need(view, R.id.buttonReserve);
    this.buttonBack = need(view, R.id.buttonBack);
  }

  /** A missing view stops binding with a NullPointerException naming its resource. */
  private static <T extends View> T need(View view, int id) {
    // need's T is erased to View, so a child of the wrong class is not caught here. The
    // ClassCastException comes at the field assignment in the constructor, for example a
    // non-TextView at textNumber.
    T found = ViewBindings.findChildViewById(view, id);
    if (found == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    return found;
  }

  public static FragmentCaptchaBinding bind(View view) {
    return new FragmentCaptchaBinding(view);
  }

  public static FragmentCaptchaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with false and then added by hand. The parent still supplies its
    // layout params, and the returned view is the layout's own root, which is what bind needs.
    // inflate with true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
