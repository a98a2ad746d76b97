/*
 * Wraps a two-button AlertDialog. Its positive button, negative button and cancel all report to
 * one MessageDialogListener, which carries the ChoiceListener and an action code. The first
 * constructor builds the dialog. The others fill in a warning or hint title, or yes and no labels,
 * from string resources and delegate to it. Nothing appears until show is called.
 */
package de.talnolor.ui.details;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import de.talnolor.main.ChoiceListener;

import es.treenovum.desktop_app.ui.R;

/**
 * Message dialog that gives choice between two possibilities
 */
public final class MessageDialog {
    private AlertDialog dialog = null;

    /**
     * One listener object serves both buttons and cancellation, so every outcome reaches it along
     * with the same action code.
     */
    public MessageDialog(Context ctx, ChoiceListener request, String title, String message, int action, String yesString, String noString) {
        MessageDialogListener listener = new MessageDialogListener(this, request, action);
        dialog = new AlertDialog.Builder(ctx).setTitle(title).setMessage(message)
                .setPositiveButton(yesString, listener)
                .setNegativeButton(noString, listener)
                .setOnCancelListener(listener)
                .create();
    }

    /**
     * @param ctx       Context
     * @param message   Message text
     */
    public MessageDialog(Context ctx, ChoiceListener request, String message, int mxAction) {
        // Uses the warning title together with the yes and no labels.
        this(ctx, request, ctx.getResources().getString(R.string.haf_warning), message, mxAction, ctx.getResources().getString(R.string.haf_yes), ctx.getResources().getString(R.string.haf_no));
    }

    public MessageDialog(Context ctx,
                         ChoiceListener request,
                         String title,
                         String message,
                         int mxAction) {
        // Like the message-only form, but the caller chooses the title.
        this(ctx, request, title, message, mxAction,
                ctx.getResources().getString(R.string.haf_yes), ctx.getResources().getString(R.string.haf_no));
    }

    public MessageDialog(Context ctx, ChoiceListener request, String msg, int mxAction, String yesString, String noString) {
        // Uses the hint title, unlike the message-only constructor, which uses the warning title.
        this(ctx, request, ctx.getResources().getString(R.string.haf_hint), msg, mxAction, yesString, noString);
    }

    public void show() {
        dialog.show();
    }
}
