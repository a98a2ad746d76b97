package de.talnolor.hci.handler.util;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.hci.handler.options.HciOptionHandler;

import java.util.Map;

/**
 * Compares connection requests on what goes into their trip searches beyond the places: the
 * products and the request options that the HCI option handlers send.
 */
public class ConnectionComparator {

    public static boolean areEqual(ConnectionRequest a, ConnectionRequest b, Map<String, HciOptionHandler> optionHandlers) {
        if (a == null || b == null) {
            return a == b;
        }
        if (!a.getProductFilter().equals(b.getProductFilter())) {
            return false;
        }
        if (optionHandlers != null) {
            for (String key : optionHandlers.keySet()) {
                Object valueA = a.getOptionValue(key), valueB = b.getOptionValue(key);
                if (valueA == null ? valueB != null : !valueA.equals(valueB)) {
                    return false;
                }
            }
        }
        return true;
    }
}
