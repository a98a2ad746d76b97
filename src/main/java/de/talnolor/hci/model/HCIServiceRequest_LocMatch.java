/*
 * Holds the single HCILocationInput for a location match request. The field is null until setInput
 * is called, which is why its getter is marked @Nullable.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_LocMatch extends HCIServiceRequest {

    @Expose
    private HCILocationInput input;

    @Nullable
    public HCILocationInput getInput() {
        return input;
    }

    public void setInput(HCILocationInput value) {
        this.input = value;
    }
}
