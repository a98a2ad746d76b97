/*
 * Ends the push center's loading state and shows the error message as a short toast;
 * PushCenterScreen.showError posts it.
 */
package de.talnolor.ui.notification.push;

import android.widget.Toast;

class ShowToastTask implements Runnable {
    final PushCenterScreen screen;
    final String message;

    ShowToastTask(PushCenterScreen screen, String message) {
        this.screen = screen;
        this.message = message;
    }

    @Override
    public void run() {
        screen.setLoading(false);
        Toast.makeText(screen.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
