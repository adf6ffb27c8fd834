/*
 * Gives typed access to the web view screen: back and cancel-verification buttons, a title and a
 * WebView under a LinearLayout root. Both factories run the private constructor, which casts the
 * root and fills each field with findViewById, leaving a field null when its id is absent. inflate
 * adds the root to parent only when attachToParent is true, so parent must be non-null then.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import pl.rs.sip.softphone.newapp.R;

/** View binding of fragment_web_view.xml, written by hand: the views the code reads. */
public final class FragmentWebViewBinding implements ViewBinding {
  public final LinearLayout root;
  public final MaterialButton buttonBack;
  public final TextView textTitle;
  public final WebView webView;
  public final MaterialButton buttonCancelVerification;

  private FragmentWebViewBinding(View root) {
    this.root = (LinearLayout) root;
    this.buttonBack = root.findViewById(R.id.buttonBack);
    this.textTitle = root.findViewById(R.id.textTitle);
    this.webView = root.findViewById(R.id.webView);
    this.buttonCancelVerification = root.findViewById(R.id.buttonCancelVerification);
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentWebViewBinding bind(View root) {
    return new FragmentWebViewBinding(root);
  }

  public static FragmentWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) parent.addView(root);
    return new FragmentWebViewBinding(root);
  }
}
