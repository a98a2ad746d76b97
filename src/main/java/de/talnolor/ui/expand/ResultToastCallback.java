/*
 * Receives the outcome of a section details request for an ExpandDetailsListener. On completion it
 * hides progress through the owner. On error it first passes the error to the owner's listener,
 * then shows it as a short toast, hides the details view and collapses the section.
 */
package de.talnolor.ui.expand;

import android.view.View;
import android.widget.Toast;

import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.utils.ErrorMessages;

class ResultToastCallback implements JourneyChangeListener {

    final ExpandDetailsListener owner;
    private final View anchorView;
    private final ExpandView expandView;

    public ResultToastCallback(ExpandDetailsListener owner, View detailsView, ExpandView expandView) {
        this.owner = owner;
        this.anchorView = detailsView;
        this.expandView = expandView;
    }

    @Override
    public void onError(RequestError cause) {
        if (owner.listener != null) {
            owner.listener.onError(cause);
        }
        CharSequence message = ErrorMessages.getMessage(owner.app.getContext(), cause);
        showResult(message);
    }

    @Override
    public void onFinished() {
        owner.finishRequest();
    }

    private void showResult(CharSequence message) {
        Toast.makeText(owner.app.getContext(), message, Toast.LENGTH_SHORT).show();
        // Hiding the view and collapsing leaves the section closed after a failed request.
        anchorView.setVisibility(View.GONE);
        expandView.setExpanded(false);
    }

}
