/*
 * Gives typed access to the settings screen: a title and ten text rows, from change password to
 * logout, under a LinearLayout root. bind and inflate both reach the private constructor, which
 * casts the root and looks up each row with findViewById. Nothing is checked, so a row whose id is
 * absent stays null and a NullPointerException comes only when that field is dereferenced.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import pl.rs.sip.softphone.newapp.R;

/** View binding of fragment_settings.xml, written by hand: the views the code reads. */
public final class FragmentSettingsBinding implements ViewBinding {
  public final LinearLayout root;
  public final TextView textTitle;
  public final TextView rowChangePassword;
  public final TextView rowIdentityVerification;
  public final TextView rowPremiumAccount;
  public final TextView rowFaq;
  public final TextView rowLeaveFeedback;
  public final TextView rowTerms;
  public final TextView rowPermissions;
  public final TextView rowLanguage;
  public final TextView rowDeactivate;
  public final TextView rowLogout;

  private FragmentSettingsBinding(View root) {
    this.root = (LinearLayout) root;
    this.textTitle = root.findViewById(R.id.textTitle);
    this.rowChangePassword = root.findViewById(R.id.rowChangePassword);
    this.rowIdentityVerification = root.findViewById(R.id.rowIdentityVerification);
    this.rowPremiumAccount = root.findViewById(R.id.rowPremiumAccount);
    this.rowFaq = root.findViewById(R.id.rowFaq);
    this.rowLeaveFeedback = root.findViewById(R.id.rowLeaveFeedback);
    this.rowTerms = root.findViewById(R.id.rowTerms);
    this.rowPermissions = root.findViewById(R.id.rowPermissions);
    this.rowLanguage = root.findViewById(R.id.rowLanguage);
    this.rowDeactivate = root.findViewById(R.id.rowDeactivate);
    this.rowLogout = root.findViewById(R.id.rowLogout);
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentSettingsBinding bind(View root) {
    return new FragmentSettingsBinding(root);
  }

  /**
   * The layout is inflated with attachment off and the root added to parent only when
   * attachToParent is true, so parent may be null only when it is false.
   */
  public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) parent.addView(root);
    return new FragmentSettingsBinding(root);
  }
}
