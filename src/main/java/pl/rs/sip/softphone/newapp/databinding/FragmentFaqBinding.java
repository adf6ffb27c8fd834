/*
 * Gives the FAQ screen its list and back control from fragment_faq.xml. bind and inflate both go
 * straight to the constructor, which casts the root and fetches the two children by findViewById.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import pl.rs.sip.softphone.newapp.R;

/** View binding of fragment_faq.xml, written by hand: the views the code reads. */
public final class FragmentFaqBinding implements ViewBinding {
  public final LinearLayout root;
  public final RecyclerView faqList;
  /**
   * Held as a plain View, so whatever widget carries this id binds.
   */
  public final View buttonBack;

  private FragmentFaqBinding(View root) {
    this.root = (LinearLayout) root;
    // View.findViewById returns null for an id not in the tree. The field then holds null, and no
    // error is raised here.
    this.faqList = root.findViewById(R.id.faqList);
    this.buttonBack = root.findViewById(R.id.buttonBack);
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentFaqBinding bind(View root) {
    return new FragmentFaqBinding(root);
  }

  public static FragmentFaqBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards when asked, so the constructor always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) parent.addView(root);
    return new FragmentFaqBinding(root);
  }
}
