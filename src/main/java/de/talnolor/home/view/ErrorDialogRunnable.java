/*
 * Shows a modal alert through the search handler's host context, with the error caption as title,
 * the request error's message as body, and one OK button whose null listener only dismisses the
 * dialog.
 */
package de.talnolor.home.view;

import android.support.v7.app.AlertDialog;

import de.talnolor.data.request.RequestError;

import es.treenovum.desktop_app.ui.R;

class ErrorDialogRunnable implements Runnable {
    final SearchResultHandler task;
    final RequestError error;

    ErrorDialogRunnable(SearchResultHandler task, RequestError error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(task.moduleView.host.getContext()).setTitle(R.string.haf_error_caption).setMessage(error.getMessage()).setPositiveButton(R.string.haf_ok, null).show();
    }
}
