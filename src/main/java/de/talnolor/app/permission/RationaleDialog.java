/*
 * Shows the message resource in an AlertDialog whose OK button runs the callback passed to show.
 * Cancel only closes the dialog, and the callback never runs.
 */
package de.talnolor.app.permission;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

/**
 * A rationale shown as a dialog with a text and an OK button.
 */
public class RationaleDialog implements PermissionRationale {

    private final Context context;
    private final int messageRes;

    public RationaleDialog(Context context, @StringRes int messageRes) {
        this.context = context;
        this.messageRes = messageRes;
    }

    @Override
    public void show(final Runnable onAccepted) {
        // A new dialog is built on every call, so calling show twice stacks two dialogs.
        new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onAccepted.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
