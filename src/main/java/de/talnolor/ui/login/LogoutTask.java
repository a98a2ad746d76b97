package de.talnolor.ui.login;

import de.talnolor.cloud.CloudAccount;
import de.talnolor.utils.AppInfo;

/**
 * Logs the cloud account out on a worker thread and closes the logout dialog when done.
 */
class LogoutTask implements Runnable {

    final LogoutDialog dialog;

    LogoutTask(LogoutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (CloudAccount.isInitialized()) {
            CloudAccount.logout();
        }
        AppInfo.runOnUiThread(new DismissRunnable());
    }

    private final class DismissRunnable implements Runnable {
        @Override
        public void run() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
