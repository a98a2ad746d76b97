/*
 * Rebuilds an itinerary by sending a reconstruction request, built from the itinerary's key or
 * supplied by the caller, through the HCI client and parsing the reply into a fresh itinerary. All
 * three public entry points lead to doReconstruct. It requires HCI to be enabled and turns service
 * errors, empty parses and results without sections into null. Each of these failures is reported
 * to the optional progress listener through RequestPoster. When an old itinerary is given, the
 * load states of its loadable sections are copied, in order, onto the new one.
 */
package de.talnolor.push;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.MainConfig;
import de.talnolor.app.ServerException;
import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Level;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.data.request.RequestProgressListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.hci.handler.TimetableHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceError;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciHandlerFactory;

public class ConnectionReconstructor {

    /**
     * Builds the request from the old itinerary's key. A non-null time overrides the request time
     * and is also passed on as hasTime, so the handler knows a time was set.
     */
    public static Itinerary reconstructConnection(@NonNull Context context, @NonNull Itinerary connection, @Nullable CurrentTime aTime, @Nullable Level maxLevel, @NonNull HttpClient httpClient, @Nullable RequestProgressListener reqCallback) {
        ConnectionRequest request = ConnectionRequest.fromKey(connection.getKey());

        if (aTime != null) {
            request.setTime(aTime);
        }

        return doReconstruct(context, request, aTime != null, connection, maxLevel, httpClient, reqCallback);
    }

    /**
     * Reconstructs with no time override and no level limit.
     */
    public static Itinerary reconstructJourney(Context context, Itinerary connection, HttpClient httpClient, RequestProgressListener reqCallback) {
        return reconstructConnection(context, connection, null, null, httpClient, reqCallback);
    }

    /**
     * Starts from a request the caller built, so there is no old itinerary to copy section load
     * states from. hasTime is false even if the request carries a time.
     */
    public static Itinerary reconstructFromRequest(Context context, ConnectionRequest request, HttpClient httpClient, RequestProgressListener reqCallback) {
        return doReconstruct(context, request, false, null, null, httpClient, reqCallback);
    }

    /**
     * Uses information in old connection to reconstruct new connection
     *
     * @param context       The Context
     * @param request       The connection request
     * @param hasTime       Whether or not request has a time set
     * @param old           The connection to base the request on
     * @param maxLevel      The level passed on to the request
     * @param httpClient    The client
     * @param reqCallback   The optional callback to enable cancelling the request
     */
    private static Itinerary doReconstruct(@NonNull Context context, @NonNull ConnectionRequest request, boolean hasTime, @Nullable Itinerary old, @Nullable Level maxLevel, @NonNull HttpClient httpClient, @Nullable RequestProgressListener reqCallback) {
        Itinerary newConnection = null;

        // This throw comes before the try block, so the UnsupportedOperationException reaches the
        // caller instead of becoming a null result.
        if (!MainConfig.getInstance().useHci()) {
            throw new UnsupportedOperationException("Connection reconstruction only implemented for HCI.");
        }

        TimetableHandler handler = HciHandlerFactory.createTimetableHandler(context);
        try {
            HCIRequest req = handler.createReconstructionRequest(request, hasTime, maxLevel);
            HCIResult res = new HciClient(context).execute(httpClient, req, reqCallback);
            // A single service result with a non-OK error is posted as a converted request result
            // and yields null. A null result, or a list with more than one entry, skips this check
            // and goes on to the parser.
            if (res != null && res.getSvcResL().size() == 1 &&
                    res.getSvcResL().get(0).getErr() != HCIServiceError.OK) {
                if (reqCallback != null) {
                    RequestPoster.postResult(reqCallback, HciDataConverter.createRequestResult(res, res.getSvcResL().get(0).getErr()));
                }

                return null;
            }

            newConnection = handler.getParser().parseConnection(res);
            if (newConnection == null) {
                if (reqCallback != null)
                    RequestPoster.postResult(reqCallback, new RequestError(RequestErrorCode.RESPONSE_EMPTY, ""));

                return null;
            }
            // An itinerary without sections counts as a failed reconstruction and is reported with
            // the fixed message given here.
            if (newConnection.getSectionCount() == 0) {
                if (reqCallback != null)
                    RequestPoster.postResult(reqCallback, new RequestError(RequestErrorCode.SOT_RECONSTRUCTION_FAILED, "H890"));

                return null;
            }

            // copy the loaded data of the old connection's sections into the new connection
            if ((newConnection != null) && (old != null)) {
                // Walks both section lists in step, pairing the n-th loadable section of the new
                // itinerary with the n-th loadable section of the old one and skipping other
                // section types on each side. Example: new [walk, A, B] and old [A', walk, B']
                // give the pairs (A, A') and (B, B'). The loop stops as soon as either side runs
                // out, so extra loadable sections keep their own state.
                for (int oldValidConnIndex = 0, newValidConnIndex = 0; newValidConnIndex < newConnection.getSectionCount() &&
                        oldValidConnIndex < old.getSectionCount(); oldValidConnIndex++, newValidConnIndex++) {
                    for (; newValidConnIndex < newConnection.getSectionCount() &&
                            !(newConnection.getSectionAt(newValidConnIndex) instanceof de.talnolor.data.ConnectionLoadable); newValidConnIndex++)
                        ;
                    for (; oldValidConnIndex < old.getSectionCount() &&
                            !(old.getSectionAt(oldValidConnIndex) instanceof de.talnolor.data.ConnectionLoadable); oldValidConnIndex++)
                        ;
                    // Either scan may have run past the end of its list, so a pair is copied only
                    // when both indices still point inside their lists.
                    if ((newValidConnIndex < newConnection.getSectionCount()) &&
                            (oldValidConnIndex < old.getSectionCount())) {
                        de.talnolor.data.ConnectionLoadable newSection = (de.talnolor.data.ConnectionLoadable) newConnection.getSectionAt(newValidConnIndex);
                        de.talnolor.data.ConnectionLoadable oldSection = (de.talnolor.data.ConnectionLoadable) old.getSectionAt(oldValidConnIndex);
                        newSection.setLoadState(oldSection.getLoadState());
                    }
                }
            }
            return newConnection;
        } catch (ServerException e) {
            // Server errors are posted only while the client is online; in offline mode they are
            // dropped and null is returned.
            if (!httpClient.isOffline() && reqCallback != null)
                RequestPoster.postError(reqCallback, e);
            return null;
        } catch (Throwable e) {
            // Any other failure, including runtime errors from the handler or parser, is posted as
            // UNKNOWN with the exception's message.
            if (reqCallback != null)
                RequestPoster.postResult(reqCallback, new RequestError(RequestErrorCode.UNKNOWN, e.getMessage()));
            return null;
        }
    }
}
