/*
 * Binds the activity_setup_permission layout, holding the allow button, the description and title
 * text views and the image. bind checks the four children in a fixed order and stops at the first
 * one missing. It throws a NullPointerException naming that id, so a partly matching layout never
 * yields a binding. inflate creates the tree, attaches it to the parent only on request, then
 * hands it to bind.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.rs.sip.softphone.newapp.R;

/**
 * A view binding utility class that statically binds views in the layout
 * activity_setup_permission.xml to variables.
 */
public final class ActivitySetupPermissionBinding implements ViewBinding {
  public final LinearLayout root;

  public final MaterialButton buttonAllow;

  public final TextView permissionDescription;

  public final ImageView permissionImage;

  public final TextView permissionTitle;

  @Override
  public LinearLayout getRoot() {
    return this.root;
  }

  public ActivitySetupPermissionBinding(LinearLayout root,
      MaterialButton buttonAllow, TextView permissionDescription,
      ImageView permissionImage, TextView permissionTitle) {
    this.root = root;
    this.buttonAllow = buttonAllow;
    this.permissionDescription = permissionDescription;
    this.permissionImage = permissionImage;
    this.permissionTitle = permissionTitle;
  }

  public static ActivitySetupPermissionBinding bind(View view) {
    int id;
    // The lookups run in the order button, description, image, title. If the image and the title
    // are both absent, id ends up as permissionImage and the title is never looked up.
    missingId: {
      MaterialButton buttonAllow = ViewBindings.findChildViewById(view, R.id.buttonAllow);
      if (buttonAllow == null) {
        id = R.id.buttonAllow;
        break missingId;
      }

      TextView permissionDescription = ViewBindings.findChildViewById(view, R.id.permissionDescription);
      if (permissionDescription == null) {
        id = R.id.permissionDescription;
        break missingId;
      }

      ImageView permissionImage = ViewBindings.findChildViewById(view, R.id.permissionImage);
      if (permissionImage == null) {
        id = R.id.permissionImage;
        break missingId;
      }

      TextView permissionTitle = ViewBindings.findChildViewById(view, R.id.permissionTitle);
      if (permissionTitle == null) {
        id = R.id.permissionTitle;
        break missingId;
      }

      // Reached only when all four lookups returned views, so every field of the new binding is
      // non-null.
      return new ActivitySetupPermissionBinding((LinearLayout) view, buttonAllow,
          permissionDescription, permissionImage, permissionTitle);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActivitySetupPermissionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_setup_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Yields a detached root that has no layout parameters from a container.
   */
  public static ActivitySetupPermissionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
