/*
 * A progress dialog the user cannot cancel, by back press or outside touch. Each time it is shown,
 * it starts a LogoutTask on a new thread and displays the logout message while the task runs.
 */
package de.talnolor.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import es.treenovum.desktop_app.ui.R;

public class LogoutDialog extends ProgressDialog {

    public LogoutDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMessage(getContext().getString(R.string.haf_process_logout));
    }

    @Override
    public void show() {
        super.show();
        // The task starts only after the dialog is visible, and each show call starts another
        // thread.
        runLogoutTask();
    }

    private void runLogoutTask() {
        Thread logoutThread = new Thread(new LogoutTask(this));
        logoutThread.start();
    }
}
