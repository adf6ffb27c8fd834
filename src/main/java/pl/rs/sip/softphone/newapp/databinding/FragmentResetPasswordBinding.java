/*
 * Binds the reset password layout: an image back button, the email field with its TextInputLayout,
 * and a send button. inflate inflates unattached, adds the root to parent if asked, then calls
 * bind, which resolves each child through find and passes them to the private constructor, which
 * only stores them. Binding either throws or gives a binding whose fields are all non-null.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.rs.sip.softphone.newapp.R;

/**
 * Binds the views of fragment_reset_password.xml.
 */
public final class FragmentResetPasswordBinding implements ViewBinding {
  public final LinearLayout root;
  public final ImageButton buttonBack;
  public final TextInputLayout emailInputLayout;
  public final TextInputEditText emailEditText;
  public final MaterialButton buttonSend;

  private FragmentResetPasswordBinding(LinearLayout root, ImageButton buttonBack, TextInputLayout emailInputLayout, TextInputEditText emailEditText, MaterialButton buttonSend) {
    this.root = root;
    this.buttonBack = buttonBack;
    this.emailInputLayout = emailInputLayout;
    this.emailEditText = emailEditText;
    this.buttonSend = buttonSend;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentResetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentResetPasswordBinding bind(View view) {
    // The root is cast before any lookup, so a root other than LinearLayout throws
    // ClassCastException before any absent child is reported.
    return new FragmentResetPasswordBinding((LinearLayout) view, find(view, R.id.buttonBack), find(view, R.id.emailInputLayout), find(view, R.id.emailEditText), find(view, R.id.buttonSend));
  }

  /**
   * T is inferred from the constructor parameter in each position, so the check against
   * ImageButton or MaterialButton happens in bind.
   */
  private static <T extends View> T find(View view, int id) {
    T found = ViewBindings.findChildViewById(view, id);
    if (found == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    return found;
  }
}
