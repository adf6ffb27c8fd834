/*
 * Binds the title and six buttons of the number-details dialog. All lookups happen in the private
 * constructor, which both bind and inflate reach, so every field is set once and no binding exists
 * with a missing view. need is generic, so each result takes the type of the field it is assigned
 * to without an explicit cast.
 */
package pl.rs.sip.softphone.newapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import pl.rs.sip.softphone.newapp.R;

/**
 * A view binding utility class that statically binds views in the layout
 * dialog_number_details.xml to variables (written by hand, only the views the code reads).
 */
public final class DialogNumberDetailsBinding implements ViewBinding {
  public final LinearLayoutCompat root;
  public final AppCompatTextView textTitle;
  public final MaterialButton buttonCancel;
  public final MaterialButton buttonCopy;
  public final MaterialButton buttonEdit;
  public final MaterialButton buttonInvite;
  public final MaterialButton buttonDelete;
  public final MaterialButton buttonSmsExtending;

  @Override
  public LinearLayoutCompat getRoot() {
    return this.root;
  }

  private DialogNumberDetailsBinding(View view) {
    // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
    this.root = (LinearLayoutCompat) view;
    // Fields are filled in declaration order, so when several views are absent the exception names
    // textTitle before buttonCancel, and so on down the list.
    this.textTitle = need(view, R.id.textTitle);
    this.buttonCancel = need(view, R.id.buttonCancel);
    this.buttonCopy = need(view, R.id.buttonCopy);
    this.buttonEdit = need(view, R.id.buttonEdit);
    this.buttonInvite = need(view, R.id.buttonInvite);
    this.buttonDelete = need(view, R.id.buttonDelete);
    this.buttonSmsExtending = need(view, R.id.buttonSmsExtending);
  }

  /** A missing view stops binding with a NullPointerException naming its resource. */
  private static <T extends View> T need(View view, int id) {
    // The type parameter is inferred from the assignment target. An id that points to a view of
    // another class fails with ClassCastException at that assignment.
    T found = ViewBindings.findChildViewById(view, id);
    if (found == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    return found;
  }

  public static DialogNumberDetailsBinding bind(View view) {
    return new DialogNumberDetailsBinding(view);
  }

  public static DialogNumberDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is built unattached but with the parent's layout params, and it is added to the
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_number_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
