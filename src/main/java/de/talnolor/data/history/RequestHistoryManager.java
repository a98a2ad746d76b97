/*
 * History manager for connection and station board requests, stored by default in FavoriteStore
 * through the getInstance singleton. It keys each connection by its origin and destination names
 * and each station board request by its origin name, each plus one option. It stores a newly
 * constructed request rather than the caller's object, dropping connection options when the
 * HISTORY_STORE_REQUEST_OPTIONS setting is off. Entry creation goes through createRequestEntry so
 * a subclass can change how entries are built.
 */
package de.talnolor.data.history;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.SettingsBase;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.utils.StringUtils;

public class RequestHistoryManager extends HistoryManager<BaseRequest> {

    private static RequestHistoryManager instance;

    RequestHistoryManager(Storage<BaseRequest> storage) {
        super(storage);
    }

    public static RequestHistoryManager getInstance() {
        if(instance == null) {
            instance = new RequestHistoryManager(FavoriteStore.getInstance());
        }
        return instance;
    }

    @NonNull
    @Override
    protected HistoryEntry<BaseRequest> createEntry(@NonNull BaseRequest request, @Nullable HistoryItem<BaseRequest> oldEntry) {
        // Routed through createRequestEntry, which rebuilds the request before the entry is made.
        return createRequestEntry(request, oldEntry);
    }

    @NonNull
    @Override
    protected String keyOf(@NonNull BaseRequest item) {
        return requestKey(item);
    }

    @NonNull
    protected String requestKey(@NonNull BaseRequest request) {
        // Other BaseRequest subtypes throw, so they can never enter the history.
        if(request instanceof ConnectionRequest) {
            return connectionKey((ConnectionRequest) request);
        } else if(request instanceof StationBoardRequest) {
            return parameterKey((StationBoardRequest) request);
        }
        throw new IllegalArgumentException("TalnolorRequestParams subtype not supported");
    }

    private String connectionKey(@NonNull ConnectionRequest value) {
        // Both ends are required; any connection request missing either one gets the empty key, so
        // all such requests share one entry.
        if(value.getOrigin() != null && value.getDestination() != null) {
            String origin = value.getOrigin().getName();
            // locations of type 98 are keyed by a fixed placeholder instead of their name
            if(value.getOrigin().getType() == 98) {
                origin = "current pos";
            }

            String destination = value.getDestination().getName();
            if(value.getDestination().getType() == 98) {
                destination = "current pos";
            }

            // Vias are not part of the key, so two requests that differ only in their via stops
            // map to the same entry.
            return StringUtils.join(new String[] {
                    origin,
                    destination,
                    String.valueOf(value.getOption(207))
            });
        } else {
            return "";
        }
    }

    private String parameterKey(@NonNull StationBoardRequest value) {
        // Requires a non-null origin, since getOrigin().getName() is called without a check.
        return StringUtils.join(new String[] {
                value.getOrigin().getName(),
                String.valueOf(value.getOption(131))
        });
    }

    @NonNull
    BaseRequest copyRequest(@NonNull BaseRequest request) {
        if(request instanceof ConnectionRequest) {
            // The setting defaults to true; when it is false, only origin, destination and vias
            // are carried over, with null passed as the last constructor argument.
            if(!SettingsBase.getInstance().getBoolean("HISTORY_STORE_REQUEST_OPTIONS", true)) {
                return new ConnectionRequest(request.getOrigin(), ((ConnectionRequest) request).getDestination(), ((ConnectionRequest) request).getViaList(), null);
            } else {
                return new ConnectionRequest((ConnectionRequest) request);
            }
        } else if(request instanceof StationBoardRequest) {
            return new StationBoardRequest((StationBoardRequest) request);
        } else {
            throw new IllegalArgumentException("TalnolorRequestParams subtype not supported");
        }
    }

    @NonNull
    protected HistoryEntry<BaseRequest> createRequestEntry(@NonNull BaseRequest request, @Nullable HistoryItem<BaseRequest> oldEntry) {
        // Rebuilds the request first, then makes a plain HistoryEntry keyed by the new request
        // that carries the old mark and timestamp.
        return super.createEntry(copyRequest(request), oldEntry);
    }
}
