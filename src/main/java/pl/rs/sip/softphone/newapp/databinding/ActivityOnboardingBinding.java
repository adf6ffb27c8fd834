/*
 * Binds the two buttons of the onboarding layout. bind checks buttonLogin first and then
 * buttonRegister, and it returns a binding only when both are present; otherwise it throws.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.rs.sip.softphone.newapp.R;

/**
 * Binds the views of activity_onboarding.xml.
 */
public final class ActivityOnboardingBinding implements ViewBinding {
  public final LinearLayout root;
  public final MaterialButton buttonLogin;
  public final MaterialButton buttonRegister;

  private ActivityOnboardingBinding(LinearLayout root, MaterialButton buttonLogin,
      MaterialButton buttonRegister) {
    this.root = root;
    this.buttonLogin = buttonLogin;
    this.buttonRegister = buttonRegister;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ActivityOnboardingBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params, and the returned view is unattached
    // until the caller attaches it.
    return bind(inflater.inflate(R.layout.activity_onboarding, null, false));
  }

  public static ActivityOnboardingBinding bind(View view) {
    // id always holds the id being searched for, so a failed lookup is reported under the right
    // name: buttonLogin if the first lookup fails, buttonRegister if the second does.
    int id = R.id.buttonLogin;
    MaterialButton buttonLogin = ViewBindings.findChildViewById(view, id);
    if (buttonLogin != null) {
      id = R.id.buttonRegister;
      MaterialButton buttonRegister = ViewBindings.findChildViewById(view, id);
      if (buttonRegister != null) {
        return new ActivityOnboardingBinding((LinearLayout) view, buttonLogin, buttonRegister);
      }
    }
    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }
}
