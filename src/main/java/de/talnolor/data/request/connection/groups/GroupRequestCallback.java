/*
 * Listener attached to one member request service of a group and tagged with that member's request
 * id. It passes result updates into the owner's merged list. When the member finishes, fails or is
 * cancelled for the action the group is running, the listener removes the id from pendingIds.
 * After a finish or failure, the owner then tries to complete the action; after a cancel,
 * onAllCanceled fires once no id is pending. Finish, failure and cancel events for other actions
 * are ignored.
 */
package de.talnolor.data.request.connection.groups;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequestCallback;
import de.talnolor.data.request.connection.SearchType;

class GroupRequestCallback extends ConnectionRequestCallback {

    private final String requestId;
    final ConnectionGroupRequestService owner;

    GroupRequestCallback(ConnectionGroupRequestService owner, String requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public void onActionFinished(final SearchType type) {
        // The reported type is compared with the group action, so a member finishing REFRESH_ALL
        // also counts during a SEARCH.
        if (owner.isSameAction(type, owner.currentAction)) {
            String message = owner.configuration.getId() + ": request " + requestId + " finished for action " + type;
            owner.pendingIds.remove(requestId);
            owner.finish(null);
        }
    }

    @Override
    public void onActionUpdated(SearchType type, final ConnectionSet result) {
        // Updates pass through whatever the action is; onRequestResult may still refuse them.
        owner.onRequestResult(type, requestId, result);
    }

    @Override
    public void onConnectionUpdated(final Itinerary connection, final ConnectionSet result) {
        GroupRequestService request = owner.requestsById.get(requestId);
        // The member's effective type decides whether this update completes its part of the
        // current action.
        boolean finished = owner.isSameAction(request.getEffectiveType(), owner.currentAction);
        owner.updateConnection(connection, finished);
        if (finished) {
            String message = owner.configuration.getId() + ": request " + requestId
                    + " finished for action " + String.valueOf(owner.currentAction);
            owner.pendingIds.remove(requestId);
            owner.finish(null);
        }
    }

    @Override
    public void onActionFailed(RequestError error) {
        GroupRequestService request = owner.requestsById.get(requestId);
        if (owner.isSameAction(request.getEffectiveType(), owner.currentAction)) {
            String message = owner.configuration.getId() + ": " + requestId + " reported an error";

            // The member's partial set, if any, is stored directly before finishing, without the
            // accepts check used in onRequestResult.
            ConnectionSet conn = request.getConnection();
            if (conn != null) {
                owner.ensureList(conn);
                owner.results.setResult(requestId, conn);
            }

            String finishMessage = owner.configuration.getId() + ": request "
                    + requestId + " finished for action " + String.valueOf(owner.currentAction);
            owner.pendingIds.remove(requestId);
            // The error reaches actionHandler only if no other id is still pending at this point.
            owner.finish(error);
        }
    }

    @Override
    public void onCanceled() {
        GroupRequestService request = owner.requestsById.get(requestId);
        if (owner.isSameAction(request.getEffectiveType(), owner.currentAction)) {
            String message = owner.configuration.getId() + ": " + requestId + " was canceled";
            owner.pendingIds.remove(requestId);
            // Cancellation does not call finish, so currentAction stays as it is.
            if (owner.pendingIds.isEmpty()) {
                owner.actionHandler.onAllCanceled();
            }
        }
    }
}
