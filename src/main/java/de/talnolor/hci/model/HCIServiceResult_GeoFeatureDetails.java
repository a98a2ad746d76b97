/*
 * Holds an HCICommon block and one HCIGeoFeature for HCIServiceResult, with plain setters and
 * getters that return whatever was last stored.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCIServiceResult_GeoFeatureDetails
        extends HCIServiceResult {
    @Expose
    @Extension({"VAO.10"})
    private HCICommon common;
    @Expose
    @Extension({"VAO.10"})
    private HCIGeoFeature geoFeature;

    @Nullable
    public HCICommon getCommon() {
        return this.common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    @Nullable
    public HCIGeoFeature getGeoFeature() {
        return this.geoFeature;
    }

    public void setGeoFeature(HCIGeoFeature geoFeature) {
        this.geoFeature = geoFeature;
    }
}
