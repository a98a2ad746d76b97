package de.talnolor.ticketing.favorites;

import android.os.AsyncTask;

/**
 * Runs a ticket request while its wait dialog shows. The request shows its own dialogs, so it is
 * performed on the main thread once the task is started; the dialog closes when it is done.
 */
class RequestTask extends AsyncTask<Void, Void, Void> {
    private final TicketRequest request;

    RequestTask(TicketRequest request) {
        this.request = request;
    }

    @Override
    protected void onPreExecute() {
        request.waitDialog.show();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            request.perform();
        } finally {
            if (request.waitDialog.isShowing()) {
                request.waitDialog.dismiss();
            }
        }
    }
}
