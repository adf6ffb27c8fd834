/*
 * Binds the registration layout: nickname, email and password fields, each with its
 * TextInputLayout, a privacy policy checkbox and three buttons. inflate builds the tree
 * unattached, adds it to parent if asked, and passes it to bind, which looks up all ten children
 * through find before calling the private constructor. The constructor only stores what it is
 * given, so every check happens in bind, and a finished binding always has every field non-null.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.rs.sip.softphone.newapp.R;

/**
 * Binds the views of fragment_register.xml.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  public final LinearLayout root;
  public final TextInputLayout nicknameInputLayout;
  public final TextInputEditText nicknameEditText;
  public final TextInputLayout emailInputLayout;
  public final TextInputEditText emailEditText;
  public final TextInputLayout passwordInputLayout;
  public final TextInputEditText passwordEditText;
  public final MaterialCheckBox privacyPolicyCheckBox;
  public final MaterialButton buttonRegister;
  public final MaterialButton buttonGoogle;
  public final MaterialButton buttonFacebook;

  private FragmentRegisterBinding(LinearLayout root, TextInputLayout nicknameInputLayout, TextInputEditText nicknameEditText, TextInputLayout emailInputLayout, TextInputEditText emailEditText, TextInputLayout passwordInputLayout, TextInputEditText passwordEditText, MaterialCheckBox privacyPolicyCheckBox, MaterialButton buttonRegister, MaterialButton buttonGoogle, MaterialButton buttonFacebook) {
    this.root = root;
    this.nicknameInputLayout = nicknameInputLayout;
    this.nicknameEditText = nicknameEditText;
    this.emailInputLayout = emailInputLayout;
    this.emailEditText = emailEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordEditText = passwordEditText;
    this.privacyPolicyCheckBox = privacyPolicyCheckBox;
    this.buttonRegister = buttonRegister;
    this.buttonGoogle = buttonGoogle;
    this.buttonFacebook = buttonFacebook;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRegisterBinding bind(View view) {
    // Arguments are evaluated left to right, so the root cast to LinearLayout runs first and the
    // first id absent from the layout is the one named in the exception.
    return new FragmentRegisterBinding((LinearLayout) view, find(view, R.id.nicknameInputLayout), find(view, R.id.nicknameEditText), find(view, R.id.emailInputLayout), find(view, R.id.emailEditText), find(view, R.id.passwordInputLayout), find(view, R.id.passwordEditText), find(view, R.id.privacyPolicyCheckBox), find(view, R.id.buttonRegister), find(view, R.id.buttonGoogle), find(view, R.id.buttonFacebook));
  }

  /**
   * Returns the child as whatever view type the constructor parameter expects; because T is
   * inferred per argument, a child of the wrong class throws ClassCastException in bind, not here.
   */
  private static <T extends View> T find(View view, int id) {
    T found = ViewBindings.findChildViewById(view, id);
    if (found == null) {
      // getResourceName turns the int id into its full resource name, so the message identifies
      // which view the layout lacks.
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    return found;
  }
}
