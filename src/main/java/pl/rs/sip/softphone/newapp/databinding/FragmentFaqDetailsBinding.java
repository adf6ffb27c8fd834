/*
 * Gives the FAQ detail screen its toolbar and question and answer texts from
 * fragment_faq_details.xml. Both factory methods call the constructor, which casts the root to
 * LinearLayout and fills the fields by findViewById.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import pl.rs.sip.softphone.newapp.R;

/** View binding of fragment_faq_details.xml, written by hand: the views the code reads. */
public final class FragmentFaqDetailsBinding implements ViewBinding {
  public final LinearLayout root;
  /**
   * Typed as the appcompat Toolbar, which a MaterialToolbar at this id also satisfies because it
   * extends that class.
   */
  public final Toolbar toolbar;
  public final TextView questionText;
  public final TextView answerText;

  private FragmentFaqDetailsBinding(View root) {
    this.root = (LinearLayout) root;
    this.toolbar = root.findViewById(R.id.toolbar);
    // findViewById's generic result is cast on assignment, so a non-TextView at this id throws
    // ClassCastException. An absent id leaves the field null.
    this.questionText = root.findViewById(R.id.questionText);
    this.answerText = root.findViewById(R.id.answerText);
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentFaqDetailsBinding bind(View root) {
    return new FragmentFaqDetailsBinding(root);
  }

  public static FragmentFaqDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the view passed on is always the inflated layout root.
    View root = inflater.inflate(R.layout.fragment_faq_details, parent, false);
    if (attachToParent) parent.addView(root);
    return new FragmentFaqDetailsBinding(root);
  }
}
