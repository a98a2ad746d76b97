/*
 * Holds the configured requests and groups as two mutable lists and finds a group by id with a
 * linear scan.
 */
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

    /**
     * Ids are compared with equals, so a null argument finds no group, and groups without an id
     * are skipped rather than matched.
     */
    public boolean containsGroup(String id) {
        for (ConnectionGroupConfiguration group : groups) {
            if (group.getId() != null && group.getId().equals(id)) return true;
        }
        return false;
    }

    public List<ConnectionGroupConfiguration> getGroups() {
        return groups;
    }
}
