package de.talnolor.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import es.treenovum.desktop_app.ui.R;

/**
 * Plain message dialogs.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Shows the text with an OK button; links and click spans in the text can be tapped.
     */
    public static AlertDialog showDialog(@NonNull Context context, CharSequence title, CharSequence text) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(R.string.haf_ok, null)
                .show();
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return dialog;
    }

    /**
     * The builder's dialog with the given title.
     */
    @NonNull
    public static AlertDialog createDialog(@NonNull AlertDialog.Builder builder, @StringRes int titleRes) {
        return builder.setTitle(titleRes).create();
    }
}
