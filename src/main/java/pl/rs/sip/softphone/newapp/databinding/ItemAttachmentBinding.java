/*
 * Binds one attachment row: a LinearLayout root holding an ImageView. inflate inflates without
 * attaching, adds the root to parent if asked, and calls bind, which resolves the image through
 * find and casts it before the constructor stores both views.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.rs.sip.softphone.newapp.R;

/** A view binding for item_attachment.xml, in the style of the generated ones: the views the code reads. */
public final class ItemAttachmentBinding implements ViewBinding {
  public final LinearLayout root;
  public final ImageView imageAttachment;

  private ItemAttachmentBinding(LinearLayout root, ImageView imageAttachment) {
    this.root = root;
    this.imageAttachment = imageAttachment;
  }

  @Override @NonNull public LinearLayout getRoot() { return root; }

  public static ItemAttachmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_attachment, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemAttachmentBinding bind(View view) {
    // Throws ClassCastException if the root is not a LinearLayout or the child is not an
    // ImageView.
    return new ItemAttachmentBinding((LinearLayout) view,
        (ImageView) find(view, R.id.imageAttachment));
  }

  private static View find(View view, int id) {
    View found = ViewBindings.findChildViewById(view, id);
    // An absent id throws at bind time with the resource name, so the image field is never null.
    if (found == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    return found;
  }
}
