/*
 * Exposes the login form of fragment_login.xml: email and password fields, each an input layout
 * with its edit text, plus forgot-password, login and Google and Facebook sign-in buttons. inflate
 * inflates detached, optionally attaches, and calls bind. bind evaluates every find inside a
 * single constructor call, so the object is built only when all eight children exist. When several
 * are absent, the first in argument order is named in the exception.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.rs.sip.softphone.newapp.R;

/**
 * Binds the views of fragment_login.xml.
 */
public final class FragmentLoginBinding implements ViewBinding {
  public final LinearLayout root;
  public final TextInputLayout emailInputLayout;
  public final TextInputEditText emailEditText;
  public final TextInputLayout passwordInputLayout;
  public final TextInputEditText passwordEditText;
  public final MaterialButton buttonForgotPassword;
  public final MaterialButton buttonLogin;
  public final MaterialButton buttonGoogle;
  public final MaterialButton buttonFacebook;

  /**
   * Private; bind is its only caller, so every parameter arrives non-null and already cast by
   * inference to its declared type.
   */
  private FragmentLoginBinding(LinearLayout root, TextInputLayout emailInputLayout, TextInputEditText emailEditText, TextInputLayout passwordInputLayout, TextInputEditText passwordEditText, MaterialButton buttonForgotPassword, MaterialButton buttonLogin, MaterialButton buttonGoogle, MaterialButton buttonFacebook) {
    this.root = root;
    this.emailInputLayout = emailInputLayout;
    this.emailEditText = emailEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordEditText = passwordEditText;
    this.buttonForgotPassword = buttonForgotPassword;
    this.buttonLogin = buttonLogin;
    this.buttonGoogle = buttonGoogle;
    this.buttonFacebook = buttonFacebook;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent's layout params apply, but bind gets the layout root rather than the parent that
    // inflate with true would return.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLoginBinding bind(View view) {
    // The root cast runs before any lookup, so a root of another type fails with
    // ClassCastException even when every child is present.
    return new FragmentLoginBinding((LinearLayout) view, find(view, R.id.emailInputLayout), find(view, R.id.emailEditText), find(view, R.id.passwordInputLayout), find(view, R.id.passwordEditText), find(view, R.id.buttonForgotPassword), find(view, R.id.buttonLogin), find(view, R.id.buttonGoogle), find(view, R.id.buttonFacebook));
  }

  /**
   * Returns the child or throws NullPointerException naming the resource in package:type/entry
   * form. Lookups stop at the first failure because the exception leaves bind mid-argument list.
   */
  private static <T extends View> T find(View view, int id) {
    T found = ViewBindings.findChildViewById(view, id);
    if (found == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    return found;
  }
}
