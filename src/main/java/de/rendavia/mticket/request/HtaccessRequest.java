/*
 * Base for GET requests that authenticate with HTTP Basic credentials found in local storage for
 * the request URL. authenticate keeps the first matching entry in a field and sets the Basic
 * header from its username and password; processResponse accepts 200, treats 401 as a logged auth
 * failure without throwing, and throws HttpStatusException for every other code. The kept entry
 * lets the failure log tell a wrong entry from a missing one.
 */
package de.rendavia.mticket.request;

import android.content.Context;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.errors.HttpStatusException;
import de.rendavia.mticket.model.log.GelfLog;
import de.rendavia.mticket.model.log.LogLevel;
import de.rendavia.mticket.model.ticket2.HtaccessPort;
import de.rendavia.mticket.messagelog.LogMessageDao;
import de.rendavia.mticket.p.store.HtaccessDao;

import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

public abstract class HtaccessRequest<T> extends BaseHttpRequest<T> {

    /**
     * Set only by authenticate when a stored entry matches; if none matched it stays null, which
     * handleAuthFailure reports as a missing entry.
     */
    private HtaccessPort htaccessEntry;

    public HtaccessRequest(Context context, URL url) {
        super(context, url);
    }

    @Override
    protected final void prepareRequest() {
        // nothing to adjust here 
    }

    @Override
    protected final void configureConnection(HttpURLConnection connection) {
        try {
            // A ProtocolException is only printed, so the connection keeps its previous method.
            connection.setRequestMethod("GET");
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void validateResponse(ServerResponse response) {
    }

    @Override
    protected final void processResponse(ServerResponse response) throws HttpStatusException {
        // A 401 returns normally after logging, so the caller gets no exception for bad
        // credentials; 200 also returns, while e.g. 404 or 500 falls through to the throw.
        switch (response.getStatus().getStatusCode()) {
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                handleAuthFailure();
                return;

            case HttpURLConnection.HTTP_OK:
                return;
        }

        throw new HttpStatusException(response);
    }

    /**
     * get the htaccessEntry for the host of the url from local storage and add
     * these credentials
     */
    @Override
    protected final void authenticate() {
        List<HtaccessPort> entries = new HtaccessDao(getContext(), DatabaseProvider.getInstance(getContext())).findByUrl(url);
        // With several matches only the first is used; with none no Authorization header is set.
        if (entries.size() > 0) {
            htaccessEntry = entries.get(0);
            // Credentials are joined as username:password, e.g. user and pw give user:pw, before
            // setBasicAuth handles them.
            this.setBasicAuth(htaccessEntry.getUsername() + ":" + htaccessEntry.getPassword());
        }
    }

    protected final void handleAuthFailure() {
        if (htaccessEntry == null) {
            logMissingEntry();
            return;
        }
        LogCat.e(TAG,
                "logWrongHtaccessStorageEntry() Authentication failed! The HtaccessStorageEntry for the host "
                        + htaccessEntry.getHost() + " seems to be wrong");
        GelfLog logMsg = new GelfLog(LogLevel.LEVEL_WARNING,
                "Wrong HtaccessStorageEntry", getContext());
        // The entry's password is left out of the log text; host, username and realm identify
        // which entry failed.
        logMsg.setMessage("Wrong HtaccessStorageEntry for uri " + url.toString()
                + " host=" + htaccessEntry.getHost()
                + ", username= " + htaccessEntry.getUsername() + ", realm= "
                + htaccessEntry.getRealm());
        new LogMessageDao(getContext(), DatabaseProvider.getInstance(getContext())).insert(logMsg);
    }

    private void logMissingEntry() {
        LogCat.e(TAG,
                "logMissingHtaccessStorageEntry() Authentication failed! No HtaccessStorageEntries available for "
                        + url.toString());
        GelfLog logMsg = new GelfLog(LogLevel.LEVEL_WARNING,
                "Found no HtaccessStorageEntries", getContext());
        logMsg.setMessage("Found no HtaccessStorageEntries for uri " + url.toString());
        new LogMessageDao(getContext(), DatabaseProvider.getInstance(getContext())).insert(logMsg);
    }

}
