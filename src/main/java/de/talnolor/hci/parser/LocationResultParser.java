package de.talnolor.hci.parser;

import android.text.TextUtils;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.RevitalisationItem;
import de.talnolor.data.Segment;
import de.talnolor.data.SegmentList;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.hci.conversion.HciLocationConverter;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIHimMessage;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIMessage;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceError;
import de.talnolor.hci.model.HCIServiceResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_HimSearch;
import de.talnolor.hci.model.HCIServiceResult_LocDetails;
import de.talnolor.hci.model.HCIServiceResult_LocGeoPos;
import de.talnolor.hci.model.HCIServiceResult_LocMatch;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Reads the locations of location searches (LocMatch, LocGeoPos, LocDetails) into the app's
 * locations.
 */
public class LocationResultParser {

    private final HciLocationConverter converter = new HciLocationConverter();
    /** The locations a revitalisation asked for, by their keys; null for other searches. */
    private final Map<String, GeoLocation> asked;

    public LocationResultParser() {
        this(null);
    }

    public LocationResultParser(Map<String, GeoLocation> asked) {
        this.asked = asked;
    }

    /**
     * The locations of all service results in their order; empty for a null result or one with
     * errors only.
     *
     * @param onlyRoutable leave out locations without a name or a place (no search can start there)
     */
    public Vector<GeoLocation> parse(HCIResult result, boolean onlyRoutable) {
        Vector<GeoLocation> locations = new Vector<>();
        if (result == null || result.getSvcResL() == null) {
            return locations;
        }
        for (HCIServiceResultFrame frame : result.getSvcResL()) {
            for (GeoLocation location : parseFrame(frame)) {
                if (!onlyRoutable || (location.getName() != null && location.getName().length() > 0
                        && (location.getIdentifier() != null || location.getX() != 0 || location.getY() != 0))) {
                    locations.add(location);
                }
            }
        }
        return locations;
    }

    public Vector<GeoLocation> parseLocations(HCIResult result, boolean onlyRoutable) {
        return parse(result, onlyRoutable);
    }

    /** The locations of one service result. */
    public List<GeoLocation> parseFrame(HCIServiceResultFrame frame) {
        HCIServiceResult res = frame != null ? frame.getRes() : null;
        List<HCILocation> hciLocations = null;
        HCICommon common = null;
        if (res instanceof HCIServiceResult_LocMatch) {
            HCIServiceResult_LocMatch match = (HCIServiceResult_LocMatch) res;
            common = match.getCommon();
            hciLocations = match.getMatch() != null ? match.getMatch().getLocL() : null;
        } else if (res instanceof HCIServiceResult_LocGeoPos) {
            common = ((HCIServiceResult_LocGeoPos) res).getCommon();
            hciLocations = ((HCIServiceResult_LocGeoPos) res).getLocL();
        } else if (res instanceof HCIServiceResult_LocDetails) {
            common = ((HCIServiceResult_LocDetails) res).getCommon();
            hciLocations = ((HCIServiceResult_LocDetails) res).getLocL();
        }
        return converter.convertLocations(hciLocations, common);
    }

    /**
     * One item for each location of a revitalisation request (one name search each, the frame id
     * being the location's key): OK when the server still knows the location as it is, UPDATE
     * with the location found when its name or identifier changed, BROKEN when none is found.
     */
    public Vector<RevitalisationItem> parseRevitalisationItems(HCIResult result) {
        Vector<RevitalisationItem> items = new Vector<>();
        if (result == null || result.getSvcResL() == null) {
            return items;
        }
        for (HCIServiceResultFrame frame : result.getSvcResL()) {
            String key = frame.getId();
            GeoLocation old = asked != null ? asked.get(key) : null;
            String id = old != null ? old.getIdentifier() : key;
            List<GeoLocation> found = frame.getErr() == null || frame.getErr() == HCIServiceError.OK ? parseFrame(frame) : null;
            if (found == null || found.isEmpty()) {
                items.add(new RevitalisationItem(key, id, TalnolorDataTypes.RevitalisationState.BROKEN, null));
                continue;
            }
            GeoLocation now = found.get(0);
            boolean same = old != null && TextUtils.equals(old.getName(), now.getName())
                    && TextUtils.equals(old.getIdentifier(), now.getIdentifier());
            items.add(new RevitalisationItem(key, id, same ? TalnolorDataTypes.RevitalisationState.OK
                    : TalnolorDataTypes.RevitalisationState.UPDATE, now));
        }
        return items;
    }

    /**
     * The events of a board (HimSearch): each message at the place where it applies (messages
     * without a place are left out).
     */
    public SegmentList parseBoard(HCIResult result) {
        List<Segment> segments = new ArrayList<>();
        if (result != null && result.getSvcResL() != null) {
            for (HCIServiceResultFrame frame : result.getSvcResL()) {
                if (!(frame.getRes() instanceof HCIServiceResult_HimSearch)) {
                    continue;
                }
                HCIServiceResult_HimSearch res = (HCIServiceResult_HimSearch) frame.getRes();
                HCICommon common = res.getCommon();
                for (HCIMessage msg : res.getMsgL()) {
                    HCIHimMessage him = common != null ? HciDataConverter.getItemOrNull(common.getHimL(), msg.getHimX()) : null;
                    HCILocation loc = him != null ? HciDataConverter.getItemOrNull(common.getLocL(), him.getFLocX()) : null;
                    if (loc == null) {
                        continue;
                    }
                    CurrentTime begin = him.getSDate() != null ? HciDataConverter.parseDateTime(him.getSDate(),
                            him.getSTime() != null ? him.getSTime() : "000000") : null;
                    segments.add(new HciEventSegment(him, converter.convertLocation(loc, common), begin));
                }
            }
        }
        return new HciEventList(segments);
    }

    /**
     * The course graph around a location: the stations near it (LocGeoPos), nearest first.
     *
     * @throws ParseException when the server answers with an error
     */
    public List<GeoLocation> parseCourseGraph(HCIResult result) throws ParseException {
        if (result != null && result.getSvcResL() != null) {
            for (HCIServiceResultFrame frame : result.getSvcResL()) {
                if (frame.getErr() != null && frame.getErr() != HCIServiceError.OK) {
                    throw new ParseException(String.valueOf(frame.getErrTxt()), 0);
                }
            }
        }
        return parse(result, false);
    }

    /** Copies what the server knows of the location (LocDetails) into it. */
    public void parseDetails(HCIResult result, GeoLocation parent) {
        Vector<GeoLocation> found = parse(result, false);
        if (parent == null || found.isEmpty()) {
            return;
        }
        GeoLocation details = found.get(0);
        parent.setName(details.getName());
        parent.setId(details.getIdentifier());
        parent.setExternalId(details.getExternalId());
        parent.setType(details.getType());
        parent.setX(details.getX());
        parent.setY(details.getY());
        parent.setProductClasses(details.getProductMask());
        parent.setProducts(details.getProducts());
        if (details.getIconName() != null) {
            parent.setIconName(details.getIconName());
        }
    }
}
