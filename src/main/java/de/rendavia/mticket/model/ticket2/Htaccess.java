/*
 * Adds a map from protocol name to port on top of BaseHtaccess.
 */
package de.rendavia.mticket.model.ticket2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Htaccess extends BaseHtaccess {
    
    private Map<String, Integer> protocol_port;

    /**
     * Builds a fresh list with one HtaccessPort per map entry, each copying this object's id,
     * host, username and password; a null map gives an empty list, and order follows the map's
     * iteration.
     */
    public final List<HtaccessPort> getProtocolEntries() {
        List<HtaccessPort> tmpHtaccessPorts = new ArrayList<>(protocol_port != null ? protocol_port.size() : 0);
        if (protocol_port != null) {
            for (Map.Entry<String, Integer> entry : protocol_port.entrySet()) {
                HtaccessPort tmpHtaccessPort = new HtaccessPort(this, entry.getKey(), entry.getValue());
                tmpHtaccessPorts.add(tmpHtaccessPort);
            }
        }
        return tmpHtaccessPorts;
    }
}
