/*
 * Request for server information with one flag, getStations. It starts false to match its
 * @DefaultValue and can be changed through setGetStations.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_ServerInfo extends HCIServiceRequest {

    @DefaultValue("false")
    @Expose
    private Boolean getStations = false;

    public Boolean getGetStations() {
        return getStations;
    }

    public void setGetStations(Boolean value) {
        this.getStations = value;
    }
}
