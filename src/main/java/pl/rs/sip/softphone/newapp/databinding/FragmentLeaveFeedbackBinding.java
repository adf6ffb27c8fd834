/*
 * Gives the feedback screen its back button, message field and send button from
 * fragment_leave_feedback.xml. Both factories call the constructor, which casts the root to
 * LinearLayout and fetches each child with findViewById.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import pl.rs.sip.softphone.newapp.R;

/** View binding of fragment_leave_feedback.xml, written by hand: the views the code reads. */
public final class FragmentLeaveFeedbackBinding implements ViewBinding {
  public final LinearLayout root;
  public final MaterialButton buttonBack;
  /**
   * Declared as EditText, so any EditText subclass at etMessage binds here, including a
   * TextInputEditText.
   */
  public final EditText etMessage;
  public final MaterialButton buttonSend;

  private FragmentLeaveFeedbackBinding(View root) {
    this.root = (LinearLayout) root;
    this.buttonBack = root.findViewById(R.id.buttonBack);
    // A missing id leaves this field null rather than stopping the bind. Only a wrong class
    // throws, on assignment.
    this.etMessage = root.findViewById(R.id.etMessage);
    this.buttonSend = root.findViewById(R.id.buttonSend);
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentLeaveFeedbackBinding bind(View root) {
    return new FragmentLeaveFeedbackBinding(root);
  }

  public static FragmentLeaveFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added afterwards, so the constructor sees the
    // inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_leave_feedback, parent, false);
    if (attachToParent) parent.addView(root);
    return new FragmentLeaveFeedbackBinding(root);
  }
}
