/*
 * Builds the HCI request that rebuilds one connection from its reconstruction context, then reads
 * the rebuilt connection back. createReconstructionRequest fills a reconstruction service request
 * and hands it to the inherited buildRequest under the RECONSTRUCTION method. The nested Parser
 * then scans the result's frames for the first reconstruction result that holds a connection.
 */
package de.talnolor.hci.handler;

import android.content.Context;

import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Level;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.data.hci.HciConnection;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequest_Reconstruction;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_Reconstruction;
import de.talnolor.utils.TextInfo;
import de.talnolor.utils.ViewData;
import de.talnolor.utils.ViewFlags;

/**
 * Rebuilds a connection from its reconstruction context (Reconstruction), with today's times.
 */
public class TimetableHandler extends HciRequestBuilder {

    /**
     * Passes every setting straight to HciRequestBuilder; the features given here later decide
     * whether a polyline is asked for.
     */
    public TimetableHandler(String version, String language, TextInfo auth, ViewFlags features, ViewData client, Context context) {
        super(version, language, auth, features, client, context);
    }

    /**
     * @param hasTime  send the request's date and time, so the connection is rebuilt for then
     * @param maxLevel not used by the server
     */
    public HCIRequest createReconstructionRequest(ConnectionRequest request, boolean hasTime, Level maxLevel) {
        HCIServiceRequest_Reconstruction reconstruction = new HCIServiceRequest_Reconstruction();
        reconstruction.setCtxRecon(request.getReconstructionContext());
        CurrentTime date = request.getDate();
        // Date and time are set only together, and only when the caller asks for them and the
        // request has a date; otherwise the request carries the context alone.
        if (hasTime && date != null) {
            reconstruction.setOutDate(HciDataConverter.formatDate(date));
            reconstruction.setOutTime(HciDataConverter.formatTime(date));
        }
        reconstruction.setGetPasslist(true);
        // Missing feature flags count as wanting the polyline: features null gives true, and
        // otherwise the flag's selected state decides.
        reconstruction.setGetPolyline(features == null || features.getSelected());
        return buildRequest(HCIServiceMethod.RECONSTRUCTION, reconstruction);
    }

    public Parser getParser() {
        return new Parser();
    }

    /** Reads the rebuilt connection. */
    public static class Parser {

        /** The first connection of the result; null without one. */
        public Itinerary parseConnection(HCIResult result) {
            if (result == null || result.getSvcResL() == null) {
                return null;
            }
            // Frames are checked in order, and a reconstruction frame whose connection list is
            // empty is passed over so that a later frame can still supply one.
            for (HCIServiceResultFrame frame : result.getSvcResL()) {
                if (frame.getRes() instanceof HCIServiceResult_Reconstruction) {
                    HCIServiceResult_Reconstruction res = (HCIServiceResult_Reconstruction) frame.getRes();
                    if (!res.getOutConL().isEmpty()) {
                        return new HciConnection(res.getOutConL().get(0), res.getCommon());
                    }
                }
            }
            return null;
        }
    }
}
