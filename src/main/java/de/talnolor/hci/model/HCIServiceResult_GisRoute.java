/*
 * Holds an HCICommon and a list of HCIGisRoute entries. common is null until set. gisRouteL starts
 * empty, so a reader gets an empty list rather than null unless setGisRouteL(null) was called.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_GisRoute extends HCIServiceResult {

    @Expose
    private HCICommon common;

    @Expose
    private List<HCIGisRoute> gisRouteL = new ArrayList<>();

    @Nullable
    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon value) {
        this.common = value;
    }

    public List<HCIGisRoute> getGisRouteL() {
        return gisRouteL;
    }

    public void setGisRouteL(List<HCIGisRoute> value) {
        this.gisRouteL = value;
    }
}
