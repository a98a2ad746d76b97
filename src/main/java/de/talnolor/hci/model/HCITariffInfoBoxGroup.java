/*
 * Groups info boxes under an optional caption: the box list starts empty and is returned and
 * replaced by reference, while the caption stays null until setCaption is called.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCITariffInfoBoxGroup {

    @Expose
    private List<HCITariffInfoBox> tariffInfoBoxL = new ArrayList<>();
    @Expose
    private String caption;

    public List<HCITariffInfoBox> getTariffInfoBoxL() {
        return tariffInfoBoxL;
    }

    public void setTariffInfoBoxL(List<HCITariffInfoBox> tariffInfoBoxL) {
        this.tariffInfoBoxL = tariffInfoBoxL;
    }

    @Nullable
    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

}
