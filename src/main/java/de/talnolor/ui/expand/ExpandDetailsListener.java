/*
 * Responds to expand clicks on a walk section. The base class first updates the toggle icon. An
 * expansion of a non-compact section, with the listener enabled, then starts a details request
 * through the shared task factory; any other click just hides the progress indicator. The request
 * reports back through a ResultToastCallback, which calls finishRequest when done or passes errors
 * to the optional JourneyChangeListener.
 */
package de.talnolor.ui.expand;

import android.view.View;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.push.HciTaskFactory;
import de.talnolor.ui.view.ExpandView;

/**
 * Expand listener that requests section details when the section gets expanded.
 */
public class ExpandDetailsListener extends ExpandIconBinder {

    /**
     * When false, as after setEnabled(false), every click only hides progress and never requests
     * details.
     */
    private boolean enabled = true;
    JourneyChangeListener listener;

    public ExpandDetailsListener(ExpandView expandView, ConnectionWalkSection item, TalnolorActivityHost talnolorContext, JourneyChangeListener listener) {
        super(expandView, item, talnolorContext);
        this.listener = listener;
    }

    @Override
    public void onActionClick(View detailsView, ExpandView expandView, boolean isExpanded) {
        super.onActionClick(detailsView, expandView, isExpanded);
        // The cast holds because the constructor only accepts a ConnectionWalkSection.
        if (enabled && !((ConnectionWalkSection) item).isCompactWalk() && isExpanded) {
            requestDetails(detailsView, expandView);
        } else {
            this.expandView.hideProgress();
        }
    }

    private void requestDetails(View detailsView, ExpandView expandView) {
        HciTaskFactory taskFactory = HciTaskFactory.getInstance(app.getContext());
        item.execute(taskFactory, new ResultToastCallback(this, detailsView, expandView));
    }

    /**
     * Called by the callback on completion; the listener may be null, so it is checked before
     * notifying.
     */
    final void finishRequest() {
        expandView.hideProgress();
        if (listener != null) {
            listener.onFinished();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
