package de.talnolor.ui.details;

import de.talnolor.app.ServerException;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.utils.ErrorMessages;

import es.treenovum.desktop_app.ui.R;

/**
 * Shows request errors in the empty view. When a request completes without error, it sets the
 * no-locations text.
 */
class NearbyLocationsRequestCallback implements RequestProgressListener {

    final NearbyLocationsFragment fragment;
    /**
     * Set by the first error and never reset; loadNearbyLocations creates a new instance for each load.
     */
    private boolean hasError;

    NearbyLocationsRequestCallback(NearbyLocationsFragment fragment) {
        this.fragment = fragment;
        hasError = false;
    }

    @Override
    public void onData(byte[] response) {
        //nothing to do
    }

    @Override
    public void onError(RequestError error) {
        showError(ErrorMessages.getErrorText(fragment.getContext(), error));
    }

    @Override
    public void onError(ServerException e) {
        showError(ErrorMessages.getErrorText(fragment.getContext(), e));
    }

    /**
     * Sets the hasError flag and displays the message on the main thread.
     *
     * @param message Message to be displayed
     */
    private void showError(CharSequence message) {
        hasError = true;
        fragment.showMessage(message);
    }

    @Override
    public void onComplete() {
        if (!hasError) {
            // Sets the view directly, so this must run on the main thread, as ShowResultsRunnable
            // does.
            fragment.emptyView.setText(fragment.getContext().getString(R.string.haf_no_locations_nearby));
        }
    }

    @Override
    public void onCancel() {
        // Cancelling only ends loading; the empty view keeps its current text.
        fragment.setLoading(false);
    }
}
