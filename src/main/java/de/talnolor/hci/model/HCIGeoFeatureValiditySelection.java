package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

/**
 * Validity-settings for a requested GeoFeature.
 * 
 */
public class HCIGeoFeatureValiditySelection {

    /**
     * All three fields are optional, and no combination is enforced here. validTime is described
     * relative to a given date, so it goes together with validDate.
     */
    @Expose
    @Extension("VAO.10")
    private HCIDateTimeInterval validInterval;
    /**
     * Date and time are kept as plain strings; no format is parsed or checked in this class.
     */
    @Expose
    @Extension("VAO.10")
    private String validDate;
    @Expose
    @Extension("VAO.10")
    private String validTime;

    /**
     * The DateTimeInterval for which the feature has to be valid.
     * 
     * <p>
     * 0...1
     * 
     * @return The validInterval
     */
    @Nullable
    public HCIDateTimeInterval getValidInterval() {
        return validInterval;
    }

    /**
     * The DateTimeInterval for which the feature has to be valid.
     * 
     * <p>
     * 0...1
     * 
     * @param validInterval The validInterval
     */
    public void setValidInterval(HCIDateTimeInterval validInterval) {
        this.validInterval = validInterval;
    }

    /**
     * Specific date for which features should be retrieved.
     * 
     * <p>
     * 0...1
     * 
     * @return The validDate
     */
    @Nullable
    public String getValidDate() {
        return validDate;
    }

    /**
     * Specific date for which features should be retrieved.
     * 
     * <p>
     * 0...1
     * 
     * @param validDate The validDate
     */
    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    /**
     * Specific time for which features have to be available for a given date.
     * 
     * <p>
     * 0...1
     * 
     * @return The validTime
     */
    @Nullable
    public String getValidTime() {
        return validTime;
    }

    /**
     * Specific time for which features have to be available for a given date.
     * 
     * <p>
     * 0...1
     * 
     * @param validTime The validTime
     */
    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

}
