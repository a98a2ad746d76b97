/*
 * Wraps a primary and a secondary connection requester and forwards search, refresh, scroll and
 * edge calls to whichever one is active, starting with the primary. Both requesters get a
 * ForwardListener at construction, so events from either one reach this service's listeners.
 * switchService changes the active requester only when the target's getRequest reports no error,
 * and it cancels the requester being left. refreshAll first moves back to the primary and reports
 * a failed switch on the UI thread. The offline helpers treat the secondary as offline and the
 * primary as online.
 */
package de.talnolor.data.request.connection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Level;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.utils.AppInfo;

public class SwitchableConnectionRequestService extends ConnectionRequester {
    /**
     * Assigned only in the constructor and inside switchService under the lock; the forwarding
     * methods read it without locking.
     */
    ConnectionRequester active;
    private final ConnectionRequester primary;
    private final ConnectionRequester secondary;

    public SwitchableConnectionRequestService(@NonNull ConnectionRequester primary, @NonNull ConnectionRequester secondary) {
        this.primary = primary;
        this.secondary = secondary;
        this.active = primary;
        primary.addListener(new ForwardListener(this, primary));
        secondary.addListener(new ForwardListener(this, secondary));
    }

    public boolean isSecondaryAvailable() {
        return secondary.getRequest().isAvailable();
    }

    public boolean isUsingSecondary() {
        return active == secondary;
    }

    /**
     * Returns the target's getRequest result, which is an error when the target cannot serve the
     * request. For example, switchService(true) while the secondary reports an error leaves the
     * primary active and returns that error.
     */
    public RequestError switchService(boolean doSwitch) {
        RequestError error;
        synchronized (this) {
            // The target is checked before anything is cancelled, so a refused switch leaves the
            // running request alone.
            ConnectionRequester next = doSwitch ? secondary : primary;
            error = next.getRequest();
            if (!error.isError()) {
                if (doSwitch == isUsingSecondary()) {// no switch needed
                    return error;
                }
                active.cancel(); // cancel running request before switching
                active = doSwitch ? secondary : primary;
            }
        }
        return error;
    }

    @Override
    public void search() {
        active.search();
    }

    @Override
    public void refreshConnection2(Itinerary conn) {
        active.refreshConnection2(conn);
    }

    @Override
    public void refreshConnectionWithCalendar(Itinerary conn, CurrentTime calendar) {
        active.refreshConnectionWithCalendar(conn, calendar);
    }

    @Override
    public void refreshConnectionInView(@NonNull Itinerary conn, @Nullable CurrentTime calendar, @Nullable Level dataView) {
        // Not supported here: log and fall back to the refresh without data view
        Log.e("NotYetImplemented", "refreshConnection(Connection, MyCalendar, DataView) not yet implemented for this ConnectionRequestService-implementation! Instead executing refreshConnection(Connection, MyCalendar).");
        // Goes through the forwarding method, so the call lands on the requester that is active at
        // that moment.
        refreshConnectionWithCalendar(conn, calendar);
    }

    @Override
    public void refreshAll() {
        // try to switch to primary first (if not already using it) and report errors if the switch fails
        if (isUsingSecondary()) {
            RequestError error = switchService(false);
            if (error.isError()) {
                // The error is reported on the UI thread, and the refresh is skipped rather than
                // run on the secondary.
                AppInfo.runOnUiThread(new ReportErrorRunnable(this, error));
                return;
            }
        }

        active.refreshAll();
    }

    @Override
    public void scrollUp() {
        active.scrollUp();
    }

    @Override
    public void scrollDown() {
        active.scrollDown();
    }

    @Override
    public void searchFirst() {
        active.searchFirst();
    }

    @Override
    public void searchLast() {
        active.searchLast();
    }

	@Override
	public RequestError getRequest() {
		// Reflects the active requester, so the result changes after a switch.
		return active.getRequest();
	}

    /** Switches to the offline (secondary) or the online (primary) requester. */
    public RequestError setOfflineMode(boolean offline) {
        return switchService(offline);
    }

    /** Whether the offline (secondary) requester can serve the request. */
    public boolean hasOfflineData() {
        return isSecondaryAvailable();
    }

    /** Whether the offline (secondary) requester reports its data as too old for the request. */
    public boolean isOfflineDataOutdated() {
        // Only the error code is compared, so any other error from the secondary counts as not
        // outdated.
        return secondary.getRequest().getErrorCode() == RequestErrorCode.RESULT_REQUEST_OUTDATED;
    }
}
