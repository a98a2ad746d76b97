/*
 * Presents an individual section of a server connection (walk, bike, transfer or deviation) to the
 * section and map views. The section type selects the kind of movement, and the route data gives
 * distance and context. It has no stops, traffic or drawable elements of its own.
 */
package de.talnolor.data.hci;

import de.talnolor.data.ItinerarySection;

import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIConSection;
import de.talnolor.hci.model.HCIConSectionType;

/**
 * A section of a connection made on foot, by bike or car, or a transfer.
 */
class HciWalkSection extends HciSection implements ConnectionWalkSection {

    HciWalkSection(HCIConSection section, HCICommon common) {
        super(section, common);
    }

    @Override
    public TalnolorDataTypes.IVGisType getGisType() {
        HCIConSectionType type = section.getType();
        // BIKE, TRSF and DEVI map to their own kinds; every other section type counts as a walk.
        if (type == HCIConSectionType.BIKE) return TalnolorDataTypes.IVGisType.BIKE;
        if (type == HCIConSectionType.TRSF) return TalnolorDataTypes.IVGisType.TRANSFER;
        if (type == HCIConSectionType.DEVI) return TalnolorDataTypes.IVGisType.DEVIATION;
        return TalnolorDataTypes.IVGisType.WALK;
    }

    /** Meters, from the section's route; -1 when unknown. */
    @Override
    public int getDistance() {
        // Both the route and its distance may be missing; checking the boxed value before unboxing
        // avoids a NullPointerException.
        return section.getGis() != null && section.getGis().getDist() != null ? section.getGis().getDist() : -1;
    }

    @Override
    public String getGisContext() {
        return section.getGis() != null ? section.getGis().getCtx() : null;
    }

    @Override
    public ConnectionWalkSection getMapData() {
        return this;
    }

    @Override
    public de.talnolor.data.SectionStop getEndStop() {
        return arrival;
    }

    @Override
    public boolean hasStops() {
        return false;
    }

    @Override
    public java.util.List<de.talnolor.data.GeoLocation> getTraffic() {
        // A new empty list on each call, so callers may change it without affecting the section.
        return new java.util.ArrayList<>();
    }

    @Override
    public java.util.Vector<de.talnolor.data.GisElement> getGisElements() {
        return new java.util.Vector<>();
    }

    /** The walk as a section of its connection: itself. */
    @Override
    public ItinerarySection getSection() {
        return this;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public boolean isCompactWalk() {
        return false;
    }
}
