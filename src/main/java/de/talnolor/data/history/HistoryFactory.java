package de.talnolor.data.history;

import de.talnolor.data.request.Request2;

/**
 * Both histories are filtered views over the single RequestHistory, so they share its entries and
 * storage. Each view is created on first use.
 */
public class HistoryFactory {

    private static ManagedHistory<Request2> parameterHistory;
    private static History<Request2> connectionHistory;

    public static History<Request2> getConnectionHistory() {
        if(connectionHistory == null) {
            connectionHistory = new ManagedHistory<>(RequestHistory.getInstance(), new ConnectionRequestFilter());
        }
        return connectionHistory;
    }

    public static ManagedHistory<Request2> getParameterHistory() {
        if(parameterHistory == null) {
            parameterHistory = new ManagedHistory<>(RequestHistory.getInstance(), new ParameterRequestFilter());
        }
        return parameterHistory;
    }

    public static ExtendedEntry getRelation(Request2 request) {
        return RequestHistory.getInstance().findEntry(request);
    }

    /**
     * The found entry is discarded.
     */
    public static void lookupEntry(Request2 request) {
        RequestHistory.getInstance().findEntry(request);
    }

    public static void removeEntry(Request2 request) {
        // Despite the name, this calls markUsed, which stores the request with the current time
        // instead of deleting it.
        RequestHistory.getInstance().markUsed(request);
    }

    public static void reloadAll() {
        RequestHistory.getInstance().reload();
    }

}
