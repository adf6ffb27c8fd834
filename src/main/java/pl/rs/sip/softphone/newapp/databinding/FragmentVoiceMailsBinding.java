/*
 * Binds a layout whose root is itself the RecyclerView, so no child lookup is done. inflate
 * inflates without attaching, adds the root to parent if asked, and calls bind, which casts the
 * root once per field.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import pl.rs.sip.softphone.newapp.R;

/** Binds the layout fragment_voice_mails.xml: the list itself is the root. */
public final class FragmentVoiceMailsBinding implements ViewBinding {
  public final RecyclerView root;

  public final RecyclerView recyclerView;

  @Override
  public RecyclerView getRoot() {
    return this.root;
  }

  public FragmentVoiceMailsBinding(RecyclerView root, RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  public static FragmentVoiceMailsBinding bind(View view) {
    // Both fields receive the same object, so root and recyclerView are interchangeable; a root of
    // another class throws ClassCastException.
    return new FragmentVoiceMailsBinding((RecyclerView) view, (RecyclerView) view);
  }

  public static FragmentVoiceMailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_voice_mails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
