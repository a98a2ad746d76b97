package de.talnolor.data.request.connection.groups;

import java.util.ArrayList;
import java.util.List;

/**
 * The configured requests and connection groups.
 */
public class ConnectionGroupConfigurations {

    private List<RequestConfiguration> requests = new ArrayList<>();
    private List<ConnectionGroupConfiguration> groups = new ArrayList<>();

    public List<RequestConfiguration> getRequests() {
        return requests;
    }

    public List<ConnectionGroupConfiguration> getGroups() {
        return groups;
    }
}
