/*
 * Builds one-frame StationBoard requests and reads their results. createRequest maps the query's
 * station, direction flag, time, size limit and first destination into the board request.
 * parseRequest and the nested Parser both use findBoard to locate the first StationBoard result.
 * parseRequest rebuilds a query from that board's first journey, so the station comes as the
 * server names it. The Parser wraps the board together with the original query and the first
 * frame's error into a StationBoardResult.
 */
package de.talnolor.hci.handler;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.Departure;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.hci.conversion.HciLocationConverter;
import de.talnolor.hci.handler.converter.HCIUtils;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIJourney;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequest_StationBoard;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_StationBoard;
import de.talnolor.hci.model.HCIStationBoardType;
import de.talnolor.hci.parser.StationBoardResult;
import de.talnolor.utils.TextInfo;
import de.talnolor.utils.ViewData;
import de.talnolor.utils.ViewFlags;

/**
 * Departure and arrival boards (StationBoard).
 */
public class NearbyHandler extends HciRequestBuilder implements StationBoardHandler {

    public NearbyHandler(String version, String language, TextInfo auth, ViewFlags features, ViewData client) {
        super(version, language, auth, features, client, null);
    }

    @Override
    public HCIRequest createRequest(StationBoardRequest query, CurrentTime time) {
        HCIServiceRequest_StationBoard board = new HCIServiceRequest_StationBoard();
        board.setStbLoc(HCIUtils.toHciLocation(query.getLocation()));
        // A departure query asks for DEP and any other query for ARR.
        board.setType(query.isDeparture() ? HCIStationBoardType.DEP : HCIStationBoardType.ARR);
        // With a null time, neither date nor time is sent.
        if (time != null) {
            board.setDate(HciDataConverter.formatDate(time));
            board.setTime(HciDataConverter.formatTime(time));
        }
        // Zero or a negative value leaves the journey limit unset.
        if (query.getMaxResults() > 0) {
            board.setMaxJny(query.getMaxResults());
        }
        GeoLocation[] destinations = query.getDestinations();
        // Only the first destination becomes the direction filter; any further ones are ignored.
        if (destinations != null && destinations.length > 0) {
            board.setDirLoc(HCIUtils.toHciLocation(destinations[0]));
        }
        return buildRequest(HCIServiceMethod.STATION_BOARD, board);
    }

    /** The query with the station as the server names it; null without a board in the result. */
    @Override
    public StationBoardRequest parseRequest(HCIResult result) {
        HCIServiceResult_StationBoard board = Parser.findBoard(result);
        // The station and time are taken from the first journey, so an empty board yields null as
        // well.
        if (board == null || board.getJnyL().isEmpty()) {
            return null;
        }
        HCICommon common = board.getCommon();
        HCIJourney first = board.getJnyL().get(0);
        // Without a stop index for the board station, the station can't be resolved.
        if (first.getStbStop() == null || first.getStbStop().getLocX() == null) {
            return null;
        }
        // locX indexes the common location list, so locX 3 picks the fourth entry of locL.
        GeoLocation station = new HciLocationConverter().convertLocation(common.getLocL().get(first.getStbStop().getLocX()), common);
        // Any type other than ARR, including null, counts as departure.
        boolean departure = board.getType() != HCIStationBoardType.ARR;
        // A departure board takes the stop's departure time and an arrival board its arrival time.
        // Either is combined with the journey's date.
        String time = departure ? first.getStbStop().getDTimeS() : first.getStbStop().getATimeS();
        return new StationBoardRequest(station, HciDataConverter.parseDateTime(first.getDate(), time), departure);
    }

    @Override
    public Parser getResultParser() {
        return new Parser();
    }

    /** Reads a board into the departures of the query. */
    public static class Parser {

        /**
         * Only the first StationBoard frame is found; later ones are ignored.
         */
        static HCIServiceResult_StationBoard findBoard(HCIResult result) {
            if (result == null || result.getSvcResL() == null) {
                return null;
            }
            for (HCIServiceResultFrame frame : result.getSvcResL()) {
                if (frame.getRes() instanceof HCIServiceResult_StationBoard) {
                    return (HCIServiceResult_StationBoard) frame.getRes();
                }
            }
            return null;
        }

        public Departure parse(HCIResult result, StationBoardRequest query) {
            HCIServiceResult_StationBoard board = findBoard(result);
            // The error is read from the first frame, whether or not that frame holds the board.
            HCIServiceResultFrame frame = result != null && result.getSvcResL() != null && !result.getSvcResL().isEmpty() ? result.getSvcResL().get(0) : null;
            // The board can be null here and is passed on as it is.
            return new StationBoardResult(board, query, HciDataConverter.createRequestResult(result, frame != null ? frame.getErr() : null));
        }
    }
}
