/*
 * Binds a close image, the content text and a delete text of the voice-message-details dialog.
 * inflate creates the layout and passes it to bind, which finds the three views by id. bind then
 * hands them to the public constructor, which also accepts views built elsewhere.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import pl.rs.sip.softphone.newapp.R;

/**
 * A view binding utility class that statically binds views in the layout
 * dialog_voice_message_details.xml to variables.
 */
public final class DialogVoiceMessageDetailsBinding implements ViewBinding {
  public final LinearLayout root;

  public final ImageView ivClose;

  public final TextView textContent;

  public final TextView tvMessageDetailsDelete;

  @Override
  public LinearLayout getRoot() {
    return this.root;
  }

  public DialogVoiceMessageDetailsBinding(LinearLayout root, ImageView ivClose,
      TextView textContent, TextView tvMessageDetailsDelete) {
    this.root = root;
    this.ivClose = ivClose;
    this.textContent = textContent;
    this.tvMessageDetailsDelete = tvMessageDetailsDelete;
  }

  public static DialogVoiceMessageDetailsBinding bind(View view) {
    // The findViewById results are passed straight in, and the generic return type adapts to each
    // constructor parameter.
    return new DialogVoiceMessageDetailsBinding((LinearLayout) view,
        view.findViewById(R.id.ivClose), view.findViewById(R.id.textContent),
        view.findViewById(R.id.tvMessageDetailsDelete));
  }

  public static DialogVoiceMessageDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is attached by addView only when requested; otherwise the parent just supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_voice_message_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
