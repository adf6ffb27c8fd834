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

  public final ImageView b;

  public final LinearLayout c;

  public final ImageView d;

  public final TextView e;

  public final TextView f;

  public final MyPlayerView g;

  public final TextView h;

  @Override
  public LinearLayout getRoot() {
    return this.root;
  }

  public ItemVoiceMailBinding(LinearLayout root, ImageView b, LinearLayout c, ImageView d,
      TextView e, TextView f, MyPlayerView g, TextView h) {
    this.root = root;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
  }

  public static ItemVoiceMailBinding bind(View view) {
    return new ItemVoiceMailBinding((LinearLayout) view, view.findViewById(R.id.b),
        view.findViewById(R.id.c), view.findViewById(R.id.d), view.findViewById(R.id.e),
        view.findViewById(R.id.f), view.findViewById(R.id.g), view.findViewById(R.id.h));
  }

  public static ItemVoiceMailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_voice_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
