/*
 * Binds the contact request layout: a back button, RecyclerViews for numbers and templates, phone
 * and name inputs, and contact and send buttons. inflate inflates without attaching, optionally
 * adds the root to parent, then calls bind. bind looks up each child with find and casts it to its
 * field type before the constructor stores them, so a finished binding has every field non-null.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.rs.sip.softphone.newapp.R;

/** A view binding for fragment_request_contact.xml, in the style of the generated ones: the views the code reads. */
public final class FragmentRequestContactBinding implements ViewBinding {
  public final LinearLayout root;
  public final Button buttonBack;
  public final RecyclerView recyclerNumbers;
  public final EditText phoneInput;
  public final Button buttonContact;
  public final EditText nameInput;
  public final RecyclerView recyclerTemplates;
  public final Button buttonSend;

  private FragmentRequestContactBinding(LinearLayout root, Button buttonBack, RecyclerView recyclerNumbers, EditText phoneInput, Button buttonContact, EditText nameInput, RecyclerView recyclerTemplates, Button buttonSend) {
    this.root = root;
    this.buttonBack = buttonBack;
    this.recyclerNumbers = recyclerNumbers;
    this.phoneInput = phoneInput;
    this.buttonContact = buttonContact;
    this.nameInput = nameInput;
    this.recyclerTemplates = recyclerTemplates;
    this.buttonSend = buttonSend;
  }

  @Override @NonNull public LinearLayout getRoot() { return root; }

  public static FragmentRequestContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_request_contact, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FragmentRequestContactBinding bind(View view) {
    // The explicit casts are needed because find returns plain View; a child of another class
    // throws ClassCastException here, and the first absent id, in argument order, is the one
    // reported.
    return new FragmentRequestContactBinding((LinearLayout) view,
        (Button) find(view, R.id.buttonBack),
        (RecyclerView) find(view, R.id.recyclerNumbers),
        (EditText) find(view, R.id.phoneInput),
        (Button) find(view, R.id.buttonContact),
        (EditText) find(view, R.id.nameInput),
        (RecyclerView) find(view, R.id.recyclerTemplates),
        (Button) find(view, R.id.buttonSend));
  }

  private static View find(View view, int id) {
    View found = ViewBindings.findChildViewById(view, id);
    // A null result means no descendant has this id; the message carries the resource name from
    // getResources so the layout can be matched.
    if (found == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    return found;
  }
}
