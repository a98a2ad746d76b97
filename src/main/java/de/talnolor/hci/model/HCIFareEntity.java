package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIFareEntity {

    @Expose
    private List<String> ID = new ArrayList<>();

    @Expose
    private String ON;

    public List<String> getID() {
        return ID;
    }

    public void setID(List<String> value) {
        this.ID = value;
    }

    @Nullable
    public String getON() {
        return ON;
    }

    public void setON(String value) {
        this.ON = value;
    }
}
