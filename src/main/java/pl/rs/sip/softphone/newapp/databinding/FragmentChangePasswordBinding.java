/*
 * Exposes the change-password form of fragment_change_password.xml: old, new and repeat password
 * fields, each an input layout with its edit text, plus the back and save buttons. inflate builds
 * the tree detached, attaches it if asked, and defers to bind. bind resolves every child through
 * find inside one constructor call, so the binding exists only when all nine views are present.
 * Java evaluates arguments left to right, so when several ids are absent, the first one in
 * argument order is the one reported.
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
 * Binds the views of fragment_change_password.xml.
 */
public final class FragmentChangePasswordBinding implements ViewBinding {
  public final LinearLayout root;
  public final ImageButton buttonBack;
  public final TextInputLayout oldPasswordLayout;
  public final TextInputEditText oldPasswordEditText;
  public final TextInputLayout newPasswordLayout;
  public final TextInputEditText newPasswordEditText;
  public final TextInputLayout repeatPasswordLayout;
  public final TextInputEditText repeatPasswordEditText;
  public final MaterialButton buttonSave;

  /**
   * Private and only called from bind, so every argument has already passed find's null check and
   * has been cast to its parameter type.
   */
  private FragmentChangePasswordBinding(LinearLayout root, ImageButton buttonBack, TextInputLayout oldPasswordLayout, TextInputEditText oldPasswordEditText, TextInputLayout newPasswordLayout, TextInputEditText newPasswordEditText, TextInputLayout repeatPasswordLayout, TextInputEditText repeatPasswordEditText, MaterialButton buttonSave) {
    this.root = root;
    this.buttonBack = buttonBack;
    this.oldPasswordLayout = oldPasswordLayout;
    this.oldPasswordEditText = oldPasswordEditText;
    this.newPasswordLayout = newPasswordLayout;
    this.newPasswordEditText = newPasswordEditText;
    this.repeatPasswordLayout = repeatPasswordLayout;
    this.repeatPasswordEditText = repeatPasswordEditText;
    this.buttonSave = buttonSave;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The tree is inflated against the parent but not attached, so bind receives the layout root
    // rather than the parent. Passing true for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentChangePasswordBinding bind(View view) {
    // The root cast is evaluated first. A root that is not a LinearLayout throws
    // ClassCastException before any child is looked up. Each find result is then cast to the
    // matching parameter type.
    return new FragmentChangePasswordBinding((LinearLayout) view, find(view, R.id.buttonBack), find(view, R.id.oldPasswordLayout), find(view, R.id.oldPasswordEditText), find(view, R.id.newPasswordLayout), find(view, R.id.newPasswordEditText), find(view, R.id.repeatPasswordLayout), find(view, R.id.repeatPasswordEditText), find(view, R.id.buttonSave));
  }

  /**
   * Shared by all of bind's arguments. It returns the child with this id or throws
   * NullPointerException whose message carries the resource's full name in package:type/entry
   * form, ending in id/buttonSave for the save button.
   */
  private static <T extends View> T find(View view, int id) {
    T found = ViewBindings.findChildViewById(view, id);
    if (found == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    return found;
  }
}
