/*
 * Receives connection search and group events for the overview screen and turns them into UI
 * updates. Results are routed by search type. Full searches and refreshes post
 * ShowConnectionsTask, scrolls post ShowLaterConnectionsTask, and first/last searches update the
 * adapter directly. Errors and cancels share showMessage: it shows a snackbar over an existing
 * list and otherwise posts ShowSearchErrorTask. updateSideViews feeds the current connections to
 * the header and footer adapters, and the posted tasks call it too.
 */
package de.talnolor.ui.planner.actions;

import android.text.TextUtils;

import de.talnolor.app.GroupingMode;
import de.talnolor.app.MainConfig;
import de.talnolor.app.ServerException;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionListener;
import de.talnolor.data.request.connection.ConnectionRequester;
import de.talnolor.data.request.connection.SearchType;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration;
import de.talnolor.data.request.connection.groups.GroupStateListener;
import de.talnolor.data.status.RequestStatus;
import de.talnolor.ui.adapter.ConnectionListAdapter;
import de.talnolor.ui.planner.options.ConnectionGroupAdapter;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.StatusTracker;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

class PlannerSearchListener implements ConnectionListener, GroupStateListener {
    final ConnectionOverviewScreen planner;

    PlannerSearchListener(ConnectionOverviewScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onFinished() {
    }

    /**
     * onIdle and onActive switch the refresh indicator off and on.
     */
    @Override
    public void onIdle() {
        this.planner.setRefreshActive(false);
    }

    @Override
    public void onActive() {
        this.planner.setRefreshActive(true);
    }

    @Override
    public void onException(ServerException e) {
        showMessage(ErrorMessages.getMessage(this.planner.getContext(), e));
    }

    /**
     * A request error is also tracked as a DENIED status.
     */
    @Override
    public void onRequestError(RequestError error) {
        showMessage(ErrorMessages.getMessage(this.planner.getContext(), error));
        StatusTracker.track(this.planner.getContext(), RequestStatus.DENIED, null);
    }

    @Override
    public void onSearchCancelled() {
        showMessage(this.planner.getContext().getString(R.string.haf_search_cancelled));
    }

    /**
     * Loading ends at once; then the message goes to a snackbar when a list is already shown and
     * the screen is visible, is dropped when a list exists but the screen is hidden, and replaces
     * the empty list's content when there is no list.
     */
    private void showMessage(String message) {
        this.planner.setLoadingState(false, SearchType.SEARCH);
        updateSideViews();

        if (this.planner.connections != null) {
            if (this.planner.isVisible()) {
                ViewUtils.showSnackbar(this.planner.getContext(), message, false);
            }
        } else {
            this.planner.postToMainThread(new ShowSearchErrorTask(this, message));
        }
    }

    @Override
    public void onDataReceived(byte[] bArr) {
    }

    @Override
    public void onConnectionsFound(SearchType searchType) {
        // Loading starts and the list header is blanked for the incoming results.
        this.planner.setLoadingState(true, searchType);
        this.planner.connectionAdapter.setHeader("");
    }

    @Override
    public void onFirstConnection(SearchType searchType) {
        // Sets the no-connection header, ends loading, tracks a DENIED status and, when the screen
        // holds no connections, posts a matrix refresh.
        this.planner.connectionAdapter.setHeader(this.planner.getContext().getText(R.string.haf_no_connection));
        this.planner.setLoadingState(false, searchType);
        if (this.planner.connections == null || this.planner.connections.size() == 0) {
            this.planner.postToMainThread(new ResetViewTask(this));
        }
        StatusTracker.track(this.planner.getContext(), RequestStatus.DENIED, null);
    }

    @Override
    public void onConnectionsFoundWithCalendar(SearchType searchType, ConnectionSet connectionSet) {
        // Search types not listed here are ignored.
        switch (searchType) {
            case SEARCH:
            case REFRESH_ALL:
                showConnections(connectionSet);
                return;
            case SCROLL_UP:
            case SCROLL_DOWN:
                loadLaterConnections(connectionSet);
                return;
            case SEARCH_FIRST:
            case SEARCH_LAST:
                showFirstOrLastConnection(connectionSet);
                return;
            default:
                return;
        }
    }

    /**
     * A null result set is ignored, so ShowConnectionsTask always gets a non-null set.
     */
    private void showConnections(ConnectionSet connectionSet) {
        if (connectionSet == null) {
            return;
        }
        this.planner.postToMainThread(new ShowConnectionsTask(this, connectionSet));
    }

    @Override
    public void refreshConnection(Itinerary connection, ConnectionSet connectionSet) {
        showConnections(connectionSet);
    }

    private void loadLaterConnections(ConnectionSet connectionSet) {
        // The scroll counter is incremented before the result is shown.
        this.planner.scrollCount++;
        this.planner.postToMainThread(new ShowLaterConnectionsTask(this, connectionSet));
    }

    private void showFirstOrLastConnection(ConnectionSet connectionSet) {
        // First/last searches require the plain list adapter; any other adapter type makes this
        // throw IllegalStateException.
        if (!(this.planner.connectionAdapter instanceof ConnectionListAdapter)) {
            throw new IllegalStateException("Suche nach erster/letzter Fahrt darf nur im normalen Anfragemodus stattfinden!");
        }
        // Unlike the other result paths, this one updates the adapter directly instead of posting
        // a task.
        this.planner.connections = connectionSet;
        this.planner.connectionAdapter.setConnectionSet(connectionSet);
        this.planner.connectionAdapter.setHeader((CharSequence) null);
        this.planner.connectionAdapter.refresh();
        updateSideViews();
        if (this.planner.connectionList != null) {
            this.planner.connectionList.announceForAccessibility(this.planner.getContext().getString(R.string.haf_descr_conn_loaded));
        }
        this.planner.showNoConnectionHint();
    }

    @Override
    public void onGroupChanged(ConnectionGroupConfiguration group) {
        // The requester for the changed group is looked up by the group's id.
        ConnectionRequester requester = this.planner.groupRequest.getGroup(group.getId());

        if (this.planner.groupingMode == GroupingMode.EXPANDABLE_GROUPS) {
            ((ConnectionGroupAdapter) this.planner.connectionAdapter).addGroup(group, requester);
        } else {
            this.planner.tabbedAdapter.addGroup(group, requester);
            if (MainConfig.getInstance().isGroupingEnabled()) {
                // With grouping enabled, while the selected tab is a known group only that group
                // is applied; if the selection is not a known group, every arriving group is
                // applied.
                if (this.planner.groupConfigurations.containsGroup(this.planner.tabbedAdapter.getSelectedId())) {
                    if (group.getId().equals(this.planner.tabbedAdapter.getSelectedId())) {
                        this.planner.applyGroup(group);
                    }
                } else {
                    this.planner.applyGroup(group);
                }
            } else if (TextUtils.isEmpty(this.planner.tabbedAdapter.getSelectedId())) {
                this.planner.applyGroup(group);
            }
        }
        updateSideViews();
    }

    /**
     * Header and footer adapters are optional; each one present gets the current connections,
     * which may be null, and is refreshed.
     */
    final void updateSideViews() {
        if (this.planner.headerAdapter != null) {
            this.planner.headerAdapter.setData(this.planner.connections);
            this.planner.headerAdapter.refresh();
        }
        if (this.planner.footerAdapter != null) {
            this.planner.footerAdapter.setData(this.planner.connections);
            this.planner.footerAdapter.refresh();
        }
    }
}
