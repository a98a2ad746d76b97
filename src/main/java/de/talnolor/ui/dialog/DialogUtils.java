/*
 * Forwards each call unchanged to the dialog helpers in the utils package, so both classes give
 * the same dialogs.
 */
package de.talnolor.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

/**
 * Plain message dialogs; the same as {@link de.talnolor.utils.DialogUtils}.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static AlertDialog showDialog(@NonNull Context context, CharSequence title, CharSequence text) {
        // The returned dialog is whatever the utils helper returns; this method adds nothing of
        // its own.
        return de.talnolor.utils.DialogUtils.showDialog(context, title, text);
    }

    @NonNull
    public static AlertDialog createDialog(@NonNull AlertDialog.Builder builder, @StringRes int titleRes) {
        return de.talnolor.utils.DialogUtils.createDialog(builder, titleRes);
    }
}
