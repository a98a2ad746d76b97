/*
 * Dismisses the holder's dialog, then shows the given text as a short toast in the holder
 * fragment's context.
 */
package de.talnolor.ui.planner.actions;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final DialogHolder owner;
    final String message;

    ToastRunnable(DialogHolder dialogHolder, String text) {
        owner = dialogHolder;
        message = text;
    }

    @Override
    public void run() {
        owner.dialog.dismiss();
        Toast.makeText(owner.fragment.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
