/*
 * Loads ticket details for one location in the background while a progress dialog is shown.
 * Afterwards it either reports that no ticket is available or opens a tariff screen for the
 * location. The dialog is created in the constructor with the adapter's context, shown before the
 * load and dismissed after it whatever the result.
 */
package de.talnolor.home.takemethere;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import de.talnolor.data.GeoLocation;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.JourneyRequests;
import de.talnolor.push.RequestType;
import de.talnolor.tariff.TariffFragment;

import es.treenovum.desktop_app.ui.R;

class TicketLoadTask extends AsyncTask<Void, Void, Boolean> {
    final PostAutoTicketsPagerAdapter adapter;
    private ProgressDialog progressDialog;
    private GeoLocation location;

    TicketLoadTask(PostAutoTicketsPagerAdapter adapter, GeoLocation location) {
        this.adapter = adapter;
        this.location = location;
        this.progressDialog = new ProgressDialog(adapter.app.getContext());

        progressDialog.setMessage(adapter.app.getContext().getString(R.string.haf_ticket_wait));
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Runs off the UI thread and returns whether the detail request succeeded; onPostExecute
        // then reads ticket data from this same location object.
        return JourneyRequests.loadJourneyDetails(
                adapter.app.getContext(),
                location,
                RequestType.DETAIL,
                HttpClientFactory.create(adapter.app.getContext()),
                new EmptyRequestListener(this));
    }

    @Override
    protected void onPostExecute(Boolean success) {
        progressDialog.dismiss();

        // A failed load only dismisses the dialog. A success without ticket data shows an alert,
        // and a success with ticket data pushes a TariffFragment on top of the current screen.
        if (success) {
            if (location.getTicketData() == null) {
                AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(adapter.app.getContext());
                dlgBuilder.setMessage(adapter.app.getContext().getString(R.string.haf_postauto_ticket_notavailable));
                dlgBuilder.create().show();
            } else {
                TariffFragment tariffFragment = new TariffFragment(
                        adapter.app,
                        adapter.app.getScreenStack().getCurrentScreen(false),
                        location);
                adapter.app.getScreenStack().push(
                        tariffFragment,
                        adapter.app.getScreenStack().getCurrentScreen(false),
                        7);
            }
        }
    }
}
