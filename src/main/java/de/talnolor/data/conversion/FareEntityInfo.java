/*
 * Exposes one HCIFareEntity as a Place: the name is its first ID entry, type and short name are
 * the first and second ON entries, and the id is always 0 with no location.
 */
package de.talnolor.data.conversion;

import android.location.Location;

import de.talnolor.data.Place;
import de.talnolor.hci.model.HCIFareEntity;

public class FareEntityInfo implements Place {

    private HCIFareEntity fareEntity;

    FareEntityInfo(HCIFareEntity fareEntity) {
        this.fareEntity = fareEntity;
    }

    @Override
    public String getName() {
        return this.fareEntity.getID().get(0);
    }

    @Override
    public String getType() {
        if ((this.fareEntity.getON() == null) || (this.fareEntity.getON().isEmpty())) {
            return null;
        }
        return this.fareEntity.getON().get(0);
    }

    @Override
    public String getShortName() {
        // ON needs at least two entries for a short name; with only one entry, only getType
        // returns a value.
        if ((this.fareEntity.getON() == null) || (this.fareEntity.getON().size() < 2)) {
            return null;
        }
        return this.fareEntity.getON().get(1);
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public Location getLocation() {
        return null;
    }
}
