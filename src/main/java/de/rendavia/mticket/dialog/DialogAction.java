/*
 * Base class for dialog button handlers: a click on any button of the attached dialog runs the
 * subclass's perform(), and create() maps a dialog mode string to a concrete action.
 */
package de.rendavia.mticket.dialog;

import android.content.Context;
import android.content.DialogInterface;

public abstract class DialogAction implements DialogInterface.OnClickListener {
    private final Context context;

    public DialogAction(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        perform();
    }

    protected abstract void perform();

    /**
     * Only the mode "resubmit-registration-mail" yields an action; any other mode, including null,
     * returns null, so callers must check before attaching the result as a listener.
     */
    public static DialogAction create(Context context, String dialogMode) {
        if ("resubmit-registration-mail".equals(dialogMode)) {
            return new ResubmitMailAction(context);
        } else {
            return null;
        }
    }
}
