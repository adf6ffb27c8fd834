/*
 * Binds the voicemail row. Its root and seven children, among them a MyPlayerView, are fetched
 * once in bind and passed to the constructor, which only stores them. inflate creates the row
 * under an optional parent and then calls bind.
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
import pl.rs.sip.softphone.newapp.ui.fragment.voicemail.mails.MyPlayerView;

/**
 * A view binding utility class that statically binds views in the layout
 * item_voice_mail.xml to variables.
 */
public final class ItemVoiceMailBinding implements ViewBinding {
  public final LinearLayout root;

  public final ImageView imageVoiceMail;

  public final LinearLayout layoutVoiceMail;

  public final ImageView imageCopy;

  public final TextView textDate;

  public final TextView textPhone;

  /**
   * Declared as MyPlayerView, so the view with id player must be of that type or binding throws
   * ClassCastException.
   */
  public final MyPlayerView player;

  public final TextView textTime;

  @Override
  public LinearLayout getRoot() {
    return this.root;
  }

  public ItemVoiceMailBinding(LinearLayout root, ImageView imageVoiceMail,
      LinearLayout layoutVoiceMail, ImageView imageCopy, TextView textDate, TextView textPhone,
      MyPlayerView player, TextView textTime) {
    this.root = root;
    this.imageVoiceMail = imageVoiceMail;
    this.layoutVoiceMail = layoutVoiceMail;
    this.imageCopy = imageCopy;
    this.textDate = textDate;
    this.textPhone = textPhone;
    this.player = player;
    this.textTime = textTime;
  }

  public static ItemVoiceMailBinding bind(View view) {
    // The result type of each findViewById call is inferred from its constructor parameter. No
    // null check follows, so an id missing from the layout leaves its field null.
    return new ItemVoiceMailBinding((LinearLayout) view, view.findViewById(R.id.imageVoiceMail),
        view.findViewById(R.id.layoutVoiceMail), view.findViewById(R.id.imageCopy),
        view.findViewById(R.id.textDate), view.findViewById(R.id.textPhone),
        view.findViewById(R.id.player), view.findViewById(R.id.textTime));
  }

  public static ItemVoiceMailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the next step, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_voice_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
