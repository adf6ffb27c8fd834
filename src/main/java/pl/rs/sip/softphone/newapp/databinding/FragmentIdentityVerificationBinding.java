/*
 * Gives the identity-verification screen its root and its back and verify buttons from
 * fragment_identity_verification.xml. Both factories construct directly, and the constructor reads
 * the two buttons with findViewById after casting the root.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import pl.rs.sip.softphone.newapp.R;

/** View binding of fragment_identity_verification.xml, written by hand: the views the code reads. */
public final class FragmentIdentityVerificationBinding implements ViewBinding {
  public final LinearLayout root;
  public final MaterialButton buttonBack;
  public final MaterialButton buttonVerify;

  private FragmentIdentityVerificationBinding(View root) {
    this.root = (LinearLayout) root;
    // The result is cast to MaterialButton on assignment. An absent id yields null, and no
    // exception is thrown here.
    this.buttonBack = root.findViewById(R.id.buttonBack);
    this.buttonVerify = root.findViewById(R.id.buttonVerify);
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentIdentityVerificationBinding bind(View root) {
    return new FragmentIdentityVerificationBinding(root);
  }

  public static FragmentIdentityVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by an optional addView means the binding's root is the layout
    // root regardless of attachToParent.
    View root = inflater.inflate(R.layout.fragment_identity_verification, parent, false);
    if (attachToParent) parent.addView(root);
    return new FragmentIdentityVerificationBinding(root);
  }
}
