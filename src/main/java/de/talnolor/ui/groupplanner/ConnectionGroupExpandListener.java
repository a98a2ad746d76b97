/*
 * Starts a group's connection search only when the group is first expanded. If the requester
 * already holds a set, that set is shown at once; otherwise this listener registers and starts the
 * requester, and onFinished hands the result to the adapter and redraws the expand view. On error
 * the listener unregisters, hides the progress and clears the started flag, so the next expand
 * tries again. Without a requester, expanding does nothing.
 */
package de.talnolor.ui.groupplanner;

import android.support.annotation.Nullable;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.ui.view.ExpandListener;
import de.talnolor.ui.view.ExpandView;

/**
 * Loads the connections of a group the first time its view is expanded, and shows them in the
 * group's view when the search is done.
 */
public class ConnectionGroupExpandListener implements ExpandListener, RequestProgressListener {

    private final ExpandView expandView;
    private final TalnolorActivityHost host;
    @Nullable
    private final ConnectionRequester requester;
    private final ConnectionGroupViewAdapter adapter;
    /**
     * Set by the first expand that does work; it blocks a second search while one runs or after
     * one succeeded.
     */
    private boolean started;

    /**
     * @param configuration the group; its requester is the one given
     */
    public ConnectionGroupExpandListener(ExpandView expandView, TalnolorActivityHost host, @Nullable ConnectionRequester requester,
                                         ConnectionGroupViewAdapter adapter, ConnectionGroupConfiguration configuration) {
        this.expandView = expandView;
        this.host = host;
        this.requester = requester;
        this.adapter = adapter;
    }

    @Override
    public void onExpandChanged(ExpandView sender, boolean expanded) {
        if (!expanded || started || requester == null) {
            return;
        }
        started = true;
        ConnectionSet result = requester.getConnectionSet();
        if (result != null) {
            show(result);
        } else {
            // Registering before start means onFinished and onError are heard for this run.
            requester.addListener(this);
            requester.start();
        }
    }

    @Override
    public void onFinished() {
        if (requester != null) {
            requester.removeListener(this);
            // The set may still be null here; show then passes null, which keeps the adapter's
            // progress bar.
            show(requester.getConnectionSet());
        }
    }

    @Override
    public void onError(RequestError error) {
        if (requester != null) {
            requester.removeListener(this);
        }
        // Clearing the flag lets a later expand start a new search.
        started = false;
        expandView.hideProgress();
    }

    private void show(@Nullable ConnectionSet connections) {
        // The adapter and views are changed only on the UI thread, whichever thread calls show.
        host.getActivity().runOnUiThread(() -> {
            adapter.setConnections(connections);
            expandView.updateViews();
        });
    }
}
