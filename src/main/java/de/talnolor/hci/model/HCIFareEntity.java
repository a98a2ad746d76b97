package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIFareEntity {

    @Expose
    private List<String> ID = new ArrayList<>();

    /** The names of the fare entity: its type first, then its short name (read by FareEntityInfo). */
    @Expose
    private List<String> ON = new ArrayList<>();

    public List<String> getID() {
        return ID;
    }

    public void setID(List<String> value) {
        this.ID = value;
    }

    @Nullable
    public List<String> getON() {
        return ON;
    }

    public void setON(List<String> value) {
        this.ON = value;
    }
}
