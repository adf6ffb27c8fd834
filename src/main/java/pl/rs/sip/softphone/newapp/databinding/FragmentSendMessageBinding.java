/*
 * Binds the message composing layout: a toolbar, RecyclerViews for numbers and attachments, inputs
 * for the partner number and message content, and contact, image and send buttons. inflate
 * inflates without attaching, adds the root to parent when asked, and calls bind. bind resolves
 * each child through find, casts it to its field type and hands all nine views to the constructor,
 * so every field is non-null.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.rs.sip.softphone.newapp.R;

/** A view binding for fragment_send_message.xml, in the style of the generated ones: the views the code reads. */
public final class FragmentSendMessageBinding implements ViewBinding {
  public final LinearLayout root;
  public final Toolbar toolbar;
  public final RecyclerView recyclerNumbers;
  public final EditText partnerNumberEditText;
  public final Button buttonContact;
  public final EditText msgContent;
  public final RecyclerView recyclerAttachments;
  public final Button buttonImage;
  public final Button buttonSend;

  private FragmentSendMessageBinding(LinearLayout root, Toolbar toolbar, RecyclerView recyclerNumbers, EditText partnerNumberEditText, Button buttonContact, EditText msgContent, RecyclerView recyclerAttachments, Button buttonImage, Button buttonSend) {
    this.root = root;
    this.toolbar = toolbar;
    this.recyclerNumbers = recyclerNumbers;
    this.partnerNumberEditText = partnerNumberEditText;
    this.buttonContact = buttonContact;
    this.msgContent = msgContent;
    this.recyclerAttachments = recyclerAttachments;
    this.buttonImage = buttonImage;
    this.buttonSend = buttonSend;
  }

  @Override @NonNull public LinearLayout getRoot() { return root; }

  public static FragmentSendMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater attaching the root, so it is added at most once; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_send_message, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FragmentSendMessageBinding bind(View view) {
    // find returns plain View, so each cast here checks the child's class; the Toolbar cast
    // expects the androidx.appcompat class, not android.widget.Toolbar.
    return new FragmentSendMessageBinding((LinearLayout) view,
        (Toolbar) find(view, R.id.toolbar),
        (RecyclerView) find(view, R.id.recyclerNumbers),
        (EditText) find(view, R.id.partnerNumberEditText),
        (Button) find(view, R.id.buttonContact),
        (EditText) find(view, R.id.msgContent),
        (RecyclerView) find(view, R.id.recyclerAttachments),
        (Button) find(view, R.id.buttonImage),
        (Button) find(view, R.id.buttonSend));
  }

  private static View find(View view, int id) {
    View found = ViewBindings.findChildViewById(view, id);
    // Throwing at bind time turns a layout without this id into a NullPointerException naming the
    // resource, instead of a null field.
    if (found == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    return found;
  }
}
