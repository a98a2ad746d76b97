package de.talnolor.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import de.talnolor.app.ServerException;

import es.treenovum.desktop_app.ui.R;

/**
 * Dialogs that report a failed request.
 */
public final class ErrorDialogs {

    private ErrorDialogs() {
    }

    /**
     * A dialog with the text of the server error; OK calls the listener.
     */
    @NonNull
    public static AlertDialog create(@NonNull Context context, @Nullable ServerException error,
                                     @Nullable DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.haf_error_caption)
                .setMessage(ErrorMessages.getMessage(context, error))
                .setPositiveButton(R.string.haf_ok, listener)
                .setCancelable(false)
                .create();
    }
}
