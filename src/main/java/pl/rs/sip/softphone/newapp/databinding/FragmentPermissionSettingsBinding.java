/*
 * Gives typed access to the permission settings screen: a back button and seven text rows under a
 * LinearLayout root. Both factories end in the private constructor, which casts the root and looks
 * up each child by id with findViewById. Nothing is checked, so a layout lacking an id leaves that
 * field null instead of failing at bind time. inflate builds the tree without attaching it and
 * adds it to the parent only when asked.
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

/** View binding of fragment_permission_settings.xml, written by hand: the views the code reads. */
public final class FragmentPermissionSettingsBinding implements ViewBinding {
  public final LinearLayout root;
  public final MaterialButton buttonBack;
  public final TextView rowContacts;
  public final TextView rowCamera;
  public final TextView rowAudio;
  public final TextView rowNotifications;
  public final TextView rowBattery;
  public final TextView rowOverlay;
  public final TextView rowNotificationAssistant;

  private FragmentPermissionSettingsBinding(View root) {
    this.root = (LinearLayout) root;
    this.buttonBack = root.findViewById(R.id.buttonBack);
    this.rowContacts = root.findViewById(R.id.rowContacts);
    this.rowCamera = root.findViewById(R.id.rowCamera);
    this.rowAudio = root.findViewById(R.id.rowAudio);
    this.rowNotifications = root.findViewById(R.id.rowNotifications);
    this.rowBattery = root.findViewById(R.id.rowBattery);
    this.rowOverlay = root.findViewById(R.id.rowOverlay);
    this.rowNotificationAssistant = root.findViewById(R.id.rowNotificationAssistant);
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentPermissionSettingsBinding bind(View root) {
    return new FragmentPermissionSettingsBinding(root);
  }

  public static FragmentPermissionSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater attaching the root, so it is added at most once, by the
    // next line; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_permission_settings, parent, false);
    if (attachToParent) parent.addView(root);
    return new FragmentPermissionSettingsBinding(root);
  }
}
