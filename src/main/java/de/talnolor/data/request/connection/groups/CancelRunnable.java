package de.talnolor.data.request.connection.groups;

/**
 * Cancels the requests of a group service and tells its listeners.
 */
class CancelRunnable implements Runnable {

    private final ConnectionGroupRequestService owner;

    CancelRunnable(ConnectionGroupRequestService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.requestsById != null) {
            for (GroupRequestService request : owner.requestsById.values()) {
                request.cancel();
            }
        }
        owner.actionHandler.onAllCanceled();
    }
}
