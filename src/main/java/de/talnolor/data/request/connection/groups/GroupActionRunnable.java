/*
 * Starts one group action on the thread used by AppInfo.runAsync. It sets and announces the
 * owner's current action, drops old search results, and queues every requested id the owner knows.
 * It then drains the queue through processNext and finally calls finish. That last call lets an
 * action whose members all settled during the drain still report.
 */
package de.talnolor.data.request.connection.groups;

import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.connection.SearchType;

/**
 * Runnable to perform an action with the requested configuration
 */
class GroupActionRunnable implements Runnable {
    final ConnectionGroupRequestService owner;
    final SearchType action;
    final Iterable<String> requestIds;
    final Itinerary connection;
    final CurrentTime calendar;

    GroupActionRunnable(ConnectionGroupRequestService owner, final SearchType action, final Iterable<String> requestIds, final Itinerary connection, final CurrentTime calendar) {
        this.owner = owner;
        this.action = action;
        this.requestIds = requestIds;
        this.connection = connection;
        this.calendar = calendar;
    }

    @Override
    public void run() {
        String message = owner.configuration.getId() + ": start " + action;
        owner.currentAction = action;
        owner.actionHandler.onActionStarted(action);

        owner.removeResults(requestIds);

        for (String requestId : requestIds) {
            // Unknown ids, for example ones filtered out by setRequests, are skipped so they never
            // block finish.
            if (!owner.requestsById.containsKey(requestId)) {
                continue;
            }
            owner.queue.add(requestId);
            owner.pendingIds.add(requestId);
        }
        // Each processNext call handles one queued id; the loop ends when processNext reports an
        // empty queue.
        while (owner.processNext(connection, calendar)) {
        }
        // Reports only when nothing is pending; otherwise the last member callback to settle
        // triggers the report.
        owner.finish(null);
    }
}
