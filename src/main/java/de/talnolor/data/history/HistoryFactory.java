/*
 * Static access point to the request history. It lazily creates two ManagedHistory views over the
 * single RequestHistory, one for connection requests and one for station board requests. It also
 * passes through calls for finding a request's entry, recording use and reloading from storage.
 */
package de.talnolor.data.history;

import de.talnolor.data.request.BaseRequest;

public class HistoryFactory {

    private static ManagedHistory<BaseRequest> parameterHistory;
    private static History<BaseRequest> connectionHistory;

    public static History<BaseRequest> getConnectionHistory() {
        if(connectionHistory == null) {
            connectionHistory = new ManagedHistory<>(RequestHistory.getInstance(), new ConnectionRequestFilter());
        }
        return connectionHistory;
    }

    public static ManagedHistory<BaseRequest> getParameterHistory() {
        if(parameterHistory == null) {
            parameterHistory = new ManagedHistory<>(RequestHistory.getInstance(), new ParameterRequestFilter());
        }
        return parameterHistory;
    }

    public static ExtendedEntry getRelation(BaseRequest request) {
        return RequestHistory.getInstance().findEntry(request);
    }

    public static void lookupEntry(BaseRequest request) {
        RequestHistory.getInstance().findEntry(request);
    }

    public static void removeEntry(BaseRequest request) {
        // Goes through markUsed, which stores the request again stamped with the current time.
        RequestHistory.getInstance().markUsed(request);
    }

    public static void reloadAll() {
        RequestHistory.getInstance().reload();
    }

}
