/*
 * Binds the close button, tab strip and pager of the auth layout. inflate builds the layout and
 * calls bind, which resolves the three views through find in argument order. bind throws a
 * NullPointerException naming the first view that is absent.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import pl.rs.sip.softphone.newapp.R;

/**
 * Binds the views of fragment_auth.xml.
 */
public final class FragmentAuthBinding implements ViewBinding {
  public final LinearLayout root;
  public final ImageButton buttonClose;
  public final TabLayout tabLayout;
  public final ViewPager2 viewPager;

  private FragmentAuthBinding(LinearLayout root, ImageButton buttonClose, TabLayout tabLayout, ViewPager2 viewPager) {
    this.root = root;
    this.buttonClose = buttonClose;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentAuthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAuthBinding bind(View view) {
    // The root cast runs first, then the lookups for buttonClose, tabLayout and viewPager, and
    // each result's type is inferred from its constructor parameter.
    return new FragmentAuthBinding((LinearLayout) view, find(view, R.id.buttonClose), find(view, R.id.tabLayout), find(view, R.id.viewPager));
  }

  private static <T extends View> T find(View view, int id) {
    // A view of the wrong class at an id passes this null check and then fails with
    // ClassCastException where bind passes it on.
    T found = ViewBindings.findChildViewById(view, id);
    if (found == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    return found;
  }
}
