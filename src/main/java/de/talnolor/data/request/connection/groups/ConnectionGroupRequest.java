/*
 * Coordinates a multi-request connection search: it builds one GroupRequestService per configured
 * request and one ConnectionGroupRequestService per configured group, and gives each group the
 * full map of request services. startSearch resets activity tracking, starts every autosend
 * request and then tells listeners about every group. stopSearch resets tracking and calls
 * refreshAll on each group, while execute cancels every request service. GroupActivityTracker
 * turns the start and end events of the individual requests into onActive/onIdle for this hub's
 * listeners.
 */
package de.talnolor.data.request.connection.groups;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.request.ListenerHub;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequester;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ConnectionGroupRequest extends ListenerHub<GroupStateListener>
{
    private final ConnectionGroupConfigurations configurations;

    private final Map<String, GroupRequestService> requestServices
            = new HashMap<>();
    private final Map<String, ConnectionGroupRequestService> groupResults
            = new HashMap<>();

    /**
     * Ids of requests marked autosend; startSearch searches only these.
     */
    private final Set<String> autoSendIds = new HashSet<>();
    private final GroupActivityTracker activityTracker
            = new GroupActivityTracker(this);

    public ConnectionGroupRequest(Context context,
                                  ConnectionRequest connectionRequest,
                                  ConnectionGroupConfigurations configurations)
    {
        this.configurations = configurations;

        for (RequestConfiguration requestConfig : this.configurations.getRequests()) {
            GroupRequestService requestService = new GroupRequestService(context, connectionRequest, requestConfig);
            requestServices.put(requestConfig.getId(), requestService);
            // Registers a listener on the request so that its start and end events reach the
            // tracker under this id.
            activityTracker.attach(requestConfig.getId(), requestService);

            if (requestConfig.isAutosend()) {
                autoSendIds.add(requestConfig.getId());
            }
        }

        for (ConnectionGroupConfiguration groupConfiguration : this.configurations.getGroups()) {
            groupResults.put(groupConfiguration.getId(), new ConnectionGroupRequestService(groupConfiguration));
            // Every group receives the same map, so all request services must be created before
            // this loop.
            groupResults.get(groupConfiguration.getId()).setRequests(requestServices);
        }
    }

    public void startSearch()
    {
        // Clears the active ids without firing onIdle.
        activityTracker.reset();

        for (String id : autoSendIds) {
            String message = "start auto search " + id;
            requestServices.get(id).search();
        }

        for (ConnectionGroupConfiguration group : configurations.getGroups()) {
            notifyGroups(group);
        }
    }

    public void stopSearch()
    {
        activityTracker.reset();

        for (ConnectionGroupRequestService g : groupResults.values()) {
            g.refreshAll();
        }
    }

    public ConnectionRequester getGroup(@NonNull String id)
    {
        // Null for an id with no configured group.
        return groupResults.get(id);
    }

    @Override
    public void execute()
    {
        // Cancels only the request services; the group services are not called directly.
        for (ConnectionRequester r : requestServices.values()) {
            r.cancel();
        }
    }

    private void notifyGroups(ConnectionGroupConfiguration config)
    {
        for (GroupStateListener listener : listeners) {
            listener.onGroupChanged(config);
        }
    }

    @Override
    public RequestError getStatus()
    {
        return null;
    }
}
