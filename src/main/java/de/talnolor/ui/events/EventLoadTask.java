/*
 * Loads the event board for the fragment's chosen date on a background thread and pushes the
 * outcome into the fragment's adapter and map. onPreExecute clears the previous result and shows a
 * loading state. doInBackground calls loadEvents, which runs the request with this task as the
 * progress listener, and onPostExecute hands the result to showResult. Errors reported through the
 * listener callbacks are kept in the error field and turned into the list's message.
 */
package de.talnolor.ui.events;

import android.os.AsyncTask;

import de.talnolor.app.ServerException;
import de.talnolor.data.SegmentList;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.push.JourneyRequests;
import de.talnolor.utils.ErrorMessages;

import es.treenovum.desktop_app.ui.R;

class EventLoadTask extends AsyncTask implements RequestProgressListener {
    /**
     * May be null after the request; showResult copies it into the fragment.
     */
    SegmentList result;
    private RequestError error;
    final EventOverviewFragment fragment;

    EventLoadTask(EventOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
            // Runs on the UI thread before loading, so clearing eventResult here makes
            // CategorySelectListener ignore filter changes until the new result arrives.
            fragment.eventResult = null;
            // ListView leeren
            fragment.eventAdapter.setLoading(true);
            fragment.eventAdapter.clear();
            // Liste aktualisieren
            fragment.eventAdapter.notifyDataChanged();

            fragment.updateMapState(false);
    }

    protected Boolean loadEvents(Void... params) {
        // Eigentlicher Ladevorgang
        result = JourneyRequests.loadBoard(
            fragment.getContext(),
            fragment.time,
            HttpClientFactory.create(fragment.getContext()),
            this
        );

        // Fehler oder keine Events gefunden?
        if (error != null) {
            // An error reported during the request takes precedence over the empty-result message.
            fragment.eventAdapter.setMessage(ErrorMessages.getErrorMessage(
                fragment.getContext(),
                error
            ));
        }
        else if (result == null || result.getSegments().isEmpty()) {
            fragment.eventAdapter.setMessage(
                fragment.getContext().getResources().getString(R.string.haf_no_event_found));
        }

        // Always true; showResult works from result itself, not from this flag.
        return true;
    }
    
    @Override
    protected Object doInBackground(Object[] params) {
        return loadEvents((Void[]) params);
    }

    protected void showResult(Boolean success) {
        fragment.eventResult = result;
        if (fragment.eventResult != null && fragment.filterBar != null) {
            // Reapplies the filter bar's excluded categories so that a reload for a new date keeps
            // the current filter.
            fragment.eventResult.setNames(fragment.filterBar.getExcludedCategories());
        }

        fragment.eventAdapter.setEvents(fragment.eventResult == null ? null : fragment.eventResult.getSegments());
        fragment.eventAdapter.setLoading(false);
        fragment.eventAdapter.notifyDataChanged();
        fragment.updateMapState(true);
    }

    @Override
    protected void onPostExecute(Object param) {
        showResult((Boolean) param);
    }
    
    @Override
    public void onRequestError(RequestError error) {
        this.error = error;
    }

    @Override
    public void onServerError(ServerException exception) {
        // Server failures are wrapped as a CGI_FAIL RequestError carrying the exception message,
        // so both error paths reach ErrorMessages.
        error = new RequestError(RequestErrorCode.CGI_FAIL, null, exception.getMessage());
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onDataReceived(byte[] payload) {

    }

    @Override
    public void onFinished() {

    }

    /** AsyncTask and RequestProgressListener both name this; a cancelled load does nothing more. */
    @Override
    public void onCancelled() {
        super.onCancelled();
    }
}
