/*
 * Binds the message list screen in fragment_messages.xml: the unread count text, new-message and
 * settings buttons, and the message list. inflate inflates detached, attaches on request, and
 * calls bind. bind resolves each child through find with an explicit cast, in argument order, so a
 * missing id stops it before the constructor runs.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.rs.sip.softphone.newapp.R;

/** A view binding for fragment_messages.xml, in the style of the generated ones: the views the code reads. */
public final class FragmentMessagesBinding implements ViewBinding {
  public final LinearLayout root;
  public final TextView textUnread;
  /**
   * Declared as android.widget.Button, so a MaterialButton at this id binds too, because it
   * extends Button.
   */
  public final Button buttonNewMessage;
  public final Button buttonSettings;
  public final RecyclerView recyclerMessages;

  private FragmentMessagesBinding(LinearLayout root, TextView textUnread, Button buttonNewMessage, Button buttonSettings, RecyclerView recyclerMessages) {
    this.root = root;
    this.textUnread = textUnread;
    this.buttonNewMessage = buttonNewMessage;
    this.buttonSettings = buttonSettings;
    this.recyclerMessages = recyclerMessages;
  }

  /**
   * Always the LinearLayout cast in bind. The cast fails before construction if the root is
   * another class.
   */
  @Override @NonNull public LinearLayout getRoot() { return root; }

  public static FragmentMessagesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // bind receives the inflated root, not the parent, whatever attachToParent says.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FragmentMessagesBinding bind(View view) {
    // Arguments run left to right: the root cast, then textUnread, buttonNewMessage,
    // buttonSettings and recyclerMessages. The first failure is the one reported.
    return new FragmentMessagesBinding((LinearLayout) view,
        (TextView) find(view, R.id.textUnread),
        (Button) find(view, R.id.buttonNewMessage),
        (Button) find(view, R.id.buttonSettings),
        (RecyclerView) find(view, R.id.recyclerMessages));
  }

  /**
   * Returns the raw View for bind to cast. An absent id produces NullPointerException naming its
   * resource.
   */
  private static View find(View view, int id) {
    View found = ViewBindings.findChildViewById(view, id);
    if (found == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    return found;
  }
}
