/*
 * Sets a title on an AlertDialog builder and creates the dialog, either from text or from a string
 * resource. The tablet and with-title variants go through the same resource method, so all three
 * resource methods give the same dialog.
 */
package de.talnolor.ui.dialog;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

/**
 * Creates the builder's dialog with a title, as shown on large screens where dialogs carry their
 * title themselves.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    @NonNull
    public static AlertDialog createDialog(@NonNull AlertDialog.Builder builder, CharSequence title) {
        return builder.setTitle(title).create();
    }

    @NonNull
    public static AlertDialog create(@NonNull AlertDialog.Builder builder, @StringRes int titleRes) {
        return builder.setTitle(titleRes).create();
    }

    @NonNull
    public static AlertDialog createTabletDialog(@NonNull AlertDialog.Builder builder, @StringRes int titleRes) {
        return create(builder, titleRes);
    }

    @NonNull
    public static AlertDialog createWithTitle(@NonNull AlertDialog.Builder builder, @StringRes int titleRes) {
        return create(builder, titleRes);
    }
}
