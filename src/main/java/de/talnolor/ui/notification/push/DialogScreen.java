package de.talnolor.ui.notification.push;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;

/**
 * Base for screens that keep at most one tracked dialog in trackedDialog. Every dialog method posts its
 * work, so it may be called from any thread.
 */
public abstract class DialogScreen extends TalnolorFragment {
    protected TalnolorFragment parentScreen;
    protected Handler handler;

    AlertDialog trackedDialog;

    public DialogScreen(TalnolorActivityHost host, TalnolorFragment parent) {
        super(host);

        this.parentScreen = parent;
        // Bound to the main looper, so posted tasks always touch views on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());

        addDefaultMenuActions();
        setOnBackTarget(this.parentScreen);
    }

    /**
     * Show an error
     *
     * @param message The error message
     */
    public void showError(final String message) {
        this.handler.post(new ShowErrorTask(this, message));
    }

    /**
     * Show a modal progress spinner, cancelable by the user
     *
     * @param listener Listener to be called on cancellation
     */
    public void showCancelableProgress(final DialogInterface.OnCancelListener listener) {
        this.handler.post(new ShowLoadingDialogTask(this, listener));
    }

    public void showCancelableMessage(final String message, final DialogInterface.OnCancelListener listener) {
        this.handler.post(new ShowMessageDialogTask(this, message, listener));
    }

    public void hideLoading() {
        this.handler.post(new DismissDialogTask(this));
    }
}
