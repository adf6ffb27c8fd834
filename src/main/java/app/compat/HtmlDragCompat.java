/*
 * Static wrappers that forward to framework calls for parsing HTML text and requesting
 * drag-and-drop permissions.
 */
package app.compat;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.DragEvent;

public final class HtmlDragCompat {

    /**
     * Takes flags first but passes them second to Html.fromHtml.
     */
    public static Spanned fromHtml(int flags, String source) {
        return Html.fromHtml(source, flags);
    }

    public static void requestDragPermissions(Activity activity, DragEvent event) {
        activity.requestDragAndDropPermissions(event);
    }
}
