package de.talnolor.hci.parser;

import de.talnolor.data.Location2;
import de.talnolor.hci.conversion.HciLocationConverter;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_LocDetails;
import de.talnolor.hci.model.HCIServiceResult_LocGeoPos;
import de.talnolor.hci.model.HCIServiceResult_LocMatch;

import java.util.List;
import java.util.Vector;

/**
 * Reads the locations of location searches (LocMatch, LocGeoPos, LocDetails) into the app's
 * locations.
 */
public class LocationResultParser {

    private final HciLocationConverter converter = new HciLocationConverter();

    /**
     * The locations of all service results in their order; empty for a null result or one with
     * errors only.
     *
     * @param onlyRoutable leave out locations without a name or a place (no search can start there)
     */
    public Vector<Location2> parse(HCIResult result, boolean onlyRoutable) {
        Vector<Location2> locations = new Vector<>();
        if (result == null || result.getSvcResL() == null) {
            return locations;
        }
        for (HCIServiceResultFrame frame : result.getSvcResL()) {
            for (Location2 location : parseFrame(frame)) {
                if (!onlyRoutable || (location.getName() != null && location.getName().length() > 0
                        && (location.getIdentifier() != null || location.getX() != 0 || location.getY() != 0))) {
                    locations.add(location);
                }
            }
        }
        return locations;
    }

    public Vector<Location2> parseLocations(HCIResult result, boolean onlyRoutable) {
        return parse(result, onlyRoutable);
    }

    /** The locations of one service result. */
    public List<Location2> parseFrame(HCIServiceResultFrame frame) {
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

    /** Copies what the server knows of the location (LocDetails) into it. */
    public void parseDetails(HCIResult result, Location2 parent) {
        Vector<Location2> found = parse(result, false);
        if (parent == null || found.isEmpty()) {
            return;
        }
        Location2 details = found.get(0);
        parent.setName(details.getName());
        parent.setId(details.getIdentifier());
        parent.setExternalId(details.getExternalId());
        parent.setType(details.getType());
        parent.setX(details.getX());
        parent.setY(details.getY());
        parent.setProductClasses(details.getProductMask());
        if (details.getIconName() != null) {
            parent.setIconName(details.getIconName());
        }
    }
}
