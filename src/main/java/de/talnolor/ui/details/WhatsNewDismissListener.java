/*
 * When the what's-new dialog closes, takes the current top screen from the stack and replaces that
 * screen with itself, using the same call that DatePickerDialogFragment uses to return to its
 * target.
 */
package de.talnolor.ui.details;

import android.content.DialogInterface;

import de.talnolor.fragment.TalnolorFragment;

class WhatsNewDismissListener implements DialogInterface.OnDismissListener {
    final WhatsNewClickListener listener;

    WhatsNewDismissListener(WhatsNewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        TalnolorFragment f = listener.fragment.talnolorContext.getScreenStack().peekScreen(true);
        listener.fragment.talnolorContext.getScreenStack().replaceScreen(f, f, 9);
    }
}
