/*
 * Receives the nearby journey search results for NearbyJourneysFragment: journeys go straight to
 * the adapter, while both error kinds become text through ErrorMessages and are posted to the main
 * thread as a toast. Completion and cancellation each clear the loading state.
 */
package de.talnolor.ui.details;

import java.util.List;

import de.talnolor.app.ServerException;
import de.talnolor.data.TrainJourney;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.trainsearch.TrainSearchListener;
import de.talnolor.utils.ErrorMessages;

class JourneyRequestCallback implements TrainSearchListener {

    final NearbyJourneysFragment fragment;

    JourneyRequestCallback(NearbyJourneysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onData(byte[] bytes) {
        // irrelevant
    }

    @Override
    public void onResults(List<TrainJourney> locations) {
        fragment.adapter.setJourneys(locations);
    }

    @Override
    public void onError(RequestError requestError) {
        showError(ErrorMessages.getErrorText(fragment.getContext(), requestError));
    }

    @Override
    public void onError(ServerException e) {
        showError(ErrorMessages.getErrorText(fragment.getContext(), e));
    }

    /**
     * Displays the error message as a toast on the main thread.
     */
    private void showError(CharSequence message) {
        // Posting keeps Toast and view calls on the main thread, whatever thread reports the
        // error; the runnable also ends loading.
        fragment.postToMainThread(new ErrorToastRunnable(this, message));
    }

    @Override
    public void onComplete() {
        fragment.setLoading(false);
    }

    @Override
    public void onCancel() {
        fragment.setLoading(false);
    }
}
