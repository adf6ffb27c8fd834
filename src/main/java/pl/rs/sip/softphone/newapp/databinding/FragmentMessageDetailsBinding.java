/*
 * Exposes the message-thread screen of fragment_message_details.xml. This covers the toolbar, an
 * edit-mode bar with a select-all checkbox and label, the message and attachment lists, the input
 * field, and attach and send buttons. inflate inflates detached, optionally attaches, and calls
 * bind. bind looks up each child through the untyped find and casts it explicitly in argument
 * order, so the first absent id aborts construction and no partial binding is returned.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.rs.sip.softphone.newapp.R;

/** A view binding for fragment_message_details.xml, in the style of the generated ones: the views the code reads. */
public final class FragmentMessageDetailsBinding implements ViewBinding {
  public final LinearLayout root;
  public final Toolbar toolbar;
  /**
   * A container held as LinearLayout. Its contents other than checkAllBox and checkAllLabel are
   * not bound here.
   */
  public final LinearLayout editModeBar;
  public final CheckBox checkAllBox;
  public final TextView checkAllLabel;
  public final RecyclerView recyclerMessages;
  public final RecyclerView recyclerAttachments;
  public final EditText messageInput;
  public final Button buttonAttach;
  public final Button buttonSend;

  private FragmentMessageDetailsBinding(LinearLayout root, Toolbar toolbar, LinearLayout editModeBar, CheckBox checkAllBox, TextView checkAllLabel, RecyclerView recyclerMessages, RecyclerView recyclerAttachments, EditText messageInput, Button buttonAttach, Button buttonSend) {
    this.root = root;
    this.toolbar = toolbar;
    this.editModeBar = editModeBar;
    this.checkAllBox = checkAllBox;
    this.checkAllLabel = checkAllLabel;
    this.recyclerMessages = recyclerMessages;
    this.recyclerAttachments = recyclerAttachments;
    this.messageInput = messageInput;
    this.buttonAttach = buttonAttach;
    this.buttonSend = buttonSend;
  }

  /**
   * The annotation promises non-null, which holds because bind casts the given view and never
   * passes null for it.
   */
  @Override @NonNull public LinearLayout getRoot() { return root; }

  /**
   * The tree is inflated with attach false so that bind operates on the layout root, and it is
   * attached afterwards only on request.
   */
  public static FragmentMessageDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message_details, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FragmentMessageDetailsBinding bind(View view) {
    // find returns plain View, so each argument carries an explicit cast. A wrongly typed child
    // throws ClassCastException at its own argument, after every earlier child was found.
    return new FragmentMessageDetailsBinding((LinearLayout) view,
        (Toolbar) find(view, R.id.toolbar),
        (LinearLayout) find(view, R.id.editModeBar),
        (CheckBox) find(view, R.id.checkAllBox),
        (TextView) find(view, R.id.checkAllLabel),
        (RecyclerView) find(view, R.id.recyclerMessages),
        (RecyclerView) find(view, R.id.recyclerAttachments),
        (EditText) find(view, R.id.messageInput),
        (Button) find(view, R.id.buttonAttach),
        (Button) find(view, R.id.buttonSend));
  }

  /**
   * Untyped variant: it returns View and leaves casting to bind, and throws NullPointerException
   * with the resource name in package:type/entry form when the id is absent.
   */
  private static View find(View view, int id) {
    View found = ViewBindings.findChildViewById(view, id);
    if (found == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    return found;
  }
}
