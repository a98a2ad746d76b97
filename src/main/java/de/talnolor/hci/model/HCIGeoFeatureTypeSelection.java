package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

/**
 * Selection of GeoFeatureTypes including potential subtype specialization.
 * 
 */
public class HCIGeoFeatureTypeSelection {

    /**
     * Both fields are optional and nothing ties them together. A subType can be set without a
     * type, and both may be null.
     */
    @Expose
    @Extension("VAO.10")
    private String subType;
    @Expose
    @Extension("VAO.10")
    private HCIGeoFeatureType type;

    /**
     * The subtype of the selected GeoFeatureType.
     * 
     * <p>
     * 0...1
     * 
     * @return The subType
     */
    @Nullable
    public String getSubType() {
        return subType;
    }

    /**
     * The subtype of the selected GeoFeatureType.
     * 
     * <p>
     * 0...1
     * 
     * @param subType The subType
     */
    public void setSubType(String subType) {
        this.subType = subType;
    }

    /**
     * The GeoFeatureType.
     * 
     * <p>
     * 0...1
     * 
     * @return The type
     */
    @Nullable
    public HCIGeoFeatureType getType() {
        return type;
    }

    /**
     * The GeoFeatureType.
     * 
     * <p>
     * 0...1
     * 
     * @param type The type
     */
    public void setType(HCIGeoFeatureType type) {
        this.type = type;
    }

}
