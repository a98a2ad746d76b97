/*
 * Stores an HCICommon block and a list of HCIGeoFeature values as an HCIServiceResult, with plain
 * accessors and no checks.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_GeoFeatureGeoPos
        extends HCIServiceResult {
    @Expose
    @Extension({"VAO.10"})
    private HCICommon common;
    /**
     * Begins as an empty list, so a fresh object yields no null here; the setter keeps the
     * caller's reference as is, so a null passed in is stored and returned.
     */
    @Expose
    @Extension({"VAO.10"})
    private List<HCIGeoFeature> geoFeatures = new ArrayList();

    @Nullable
    public HCICommon getCommon() {
        return this.common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<HCIGeoFeature> getGeoFeatures() {
        return this.geoFeatures;
    }

    public void setGeoFeatures(List<HCIGeoFeature> geoFeatures) {
        this.geoFeatures = geoFeatures;
    }
}
