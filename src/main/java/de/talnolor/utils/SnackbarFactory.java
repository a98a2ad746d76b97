package de.talnolor.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Shows short messages in a snackbar on the view set as parent; while no such view is shown, the
 * message is a snackbar on the context's activity, or a toast.
 */
public final class SnackbarFactory {

    private static WeakReference<View> parentView = new WeakReference<>(null);

    private SnackbarFactory() {
    }

    /**
     * The view the snackbars are shown on, held weakly.
     */
    public static void setParentView(@Nullable View view) {
        parentView = new WeakReference<>(view);
    }

    public static void show(@Nullable Context context, @Nullable CharSequence message, boolean longDuration) {
        View parent = parentView.get();
        if (parent != null && parent.isShown() && message != null) {
            Snackbar snackbar = ViewUtils.makeSnackbar(parent, message,
                    longDuration ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT);
            if (snackbar != null) {
                snackbar.show();
                return;
            }
        }
        ViewUtils.showSnackbar(context, message, longDuration);
    }

    /**
     * The text of a message as it is read out: with html, its markup is removed.
     */
    @NonNull
    public static CharSequence formatText(@NonNull Context context, @Nullable String text, boolean html) {
        if (text == null) {
            return "";
        }
        return html ? Html.fromHtml(text).toString() : text;
    }
}
