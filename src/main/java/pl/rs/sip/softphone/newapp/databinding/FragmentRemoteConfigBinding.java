/*
 * Gives typed access to the remote config screen: a close button and a text view under a
 * LinearLayout root. Both factories run the private constructor, which casts the root and looks up
 * each child with findViewById, leaving a field null if its id is absent. inflate adds the root to
 * parent only when attachToParent is true, so parent must be non-null then.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import pl.rs.sip.softphone.newapp.R;

/** View binding of fragment_remote_config.xml, written by hand: the views the code reads. */
public final class FragmentRemoteConfigBinding implements ViewBinding {
  public final LinearLayout root;
  public final MaterialButton buttonClose;
  public final TextView textConfig;

  private FragmentRemoteConfigBinding(View root) {
    this.root = (LinearLayout) root;
    this.buttonClose = root.findViewById(R.id.buttonClose);
    this.textConfig = root.findViewById(R.id.textConfig);
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentRemoteConfigBinding bind(View root) {
    return new FragmentRemoteConfigBinding(root);
  }

  public static FragmentRemoteConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_remote_config, parent, false);
    if (attachToParent) parent.addView(root);
    return new FragmentRemoteConfigBinding(root);
  }
}
