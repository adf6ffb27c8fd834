/*
 * Gives typed access to the premium account screen: back and premium buttons, two text views and a
 * RecyclerView for the shop list, under a NestedScrollView root. bind and inflate both reach the
 * private constructor, which casts the root and fills each field with findViewById; an id absent
 * from the layout leaves its field null rather than throwing. inflate attaches the new root to
 * parent only when attachToParent is true.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import pl.rs.sip.softphone.newapp.R;

/** View binding of fragment_premium_account.xml, written by hand: the views the code reads. */
public final class FragmentPremiumAccountBinding implements ViewBinding {
  public final NestedScrollView root;
  public final MaterialButton buttonBack;
  public final TextView textAccount;
  public final TextView textPremium;
  public final MaterialButton buttonPremium;
  public final RecyclerView shopList;

  private FragmentPremiumAccountBinding(View root) {
    this.root = (NestedScrollView) root;
    this.buttonBack = root.findViewById(R.id.buttonBack);
    this.textAccount = root.findViewById(R.id.textAccount);
    this.textPremium = root.findViewById(R.id.textPremium);
    this.buttonPremium = root.findViewById(R.id.buttonPremium);
    this.shopList = root.findViewById(R.id.shopList);
  }

  @Override
  public NestedScrollView getRoot() {
    return root;
  }

  public static FragmentPremiumAccountBinding bind(View root) {
    return new FragmentPremiumAccountBinding(root);
  }

  public static FragmentPremiumAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_premium_account, parent, false);
    // parent must be non-null here; with false the caller attaches the root itself.
    if (attachToParent) parent.addView(root);
    return new FragmentPremiumAccountBinding(root);
  }
}
