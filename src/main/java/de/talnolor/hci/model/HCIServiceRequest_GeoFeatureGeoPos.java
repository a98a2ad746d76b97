/*
 * Request holder extending HCIServiceRequest that groups a geo selection, a feature type
 * selection, a validity selection, date and time strings, a provider string and an Integer result
 * cap. Every field is tagged @Extension("VAO.10") and has no initial value. Each field has a
 * @Nullable getter and a setter that accepts null.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCIServiceRequest_GeoFeatureGeoPos extends HCIServiceRequest {
    @Extension("VAO.10")
    @Expose
    private String date;

    @Expose
    @Extension("VAO.10")
    private HCIGeoSelection geoSelect;

    /**
     * maxResults is an Integer, so null means the cap was never set; this class applies no limit
     * or range check, so a value of 0 or below is stored as given.
     */
    @Expose
    @Extension("VAO.10")
    private Integer maxResults;

    @Expose
    @Extension("VAO.10")
    private String provider;

    @Expose
    @Extension("VAO.10")
    private String time;

    @Expose
    @Extension("VAO.10")
    private HCIGeoFeatureTypeSelection typeSelect;

    @Expose
    @Extension("VAO.10")
    private HCIGeoFeatureValiditySelection validity;

    @Nullable
    public HCIGeoSelection getGeoSelect() {
        return geoSelect;
    }

    public void setGeoSelect(HCIGeoSelection value) {
        this.geoSelect = value;
    }

    @Nullable
    public HCIGeoFeatureTypeSelection getTypeSelect() {
        return typeSelect;
    }

    public void setTypeSelect(HCIGeoFeatureTypeSelection value) {
        this.typeSelect = value;
    }

    @Nullable
    public HCIGeoFeatureValiditySelection getValidity() {
        return validity;
    }

    public void setValidity(HCIGeoFeatureValiditySelection value) {
        this.validity = value;
    }

    /**
     * date and time are separate strings that are set independently, and nothing here checks their
     * format or requires both to be given together.
     */
    @Nullable
    public String getDate() {
        return date;
    }

    public void setDate(String value) {
        this.date = value;
    }

    @Nullable
    public Integer getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(Integer value) {
        this.maxResults = value;
    }

    @Nullable
    public String getProvider() {
        return provider;
    }

    public void setProvider(String value) {
        this.provider = value;
    }

    @Nullable
    public String getTime() {
        return time;
    }

    public void setTime(String value) {
        this.time = value;
    }

}
