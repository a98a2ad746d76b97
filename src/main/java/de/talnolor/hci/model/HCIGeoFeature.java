package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * HCI representation of a single GeoFeature.
 * 
 */
public class HCIGeoFeature {

    /**
     * Every field except points carries the extension tag "VAO.10", the same string as
     * HCIExtension.VAO_10.
     */
    @Expose
    @Extension("VAO.10")
    private String id;
    @Expose
    @Extension("VAO.10")
    private String title;
    @Expose
    @Extension("VAO.10")
    private String externalID;
    @Expose
    @Extension("VAO.10")
    private HCIGeoFeatureType type;
    @Expose
    @Extension("VAO.10")
    private String subType;
    /**
     * The only field without the "VAO.10" tag. Like the other lists, it starts empty rather than
     * null.
     */
    @Expose
    private List<HCICoord> points = new ArrayList<>();
    @Expose
    @Extension("VAO.10")
    private List<HCIPolyline> lines = new ArrayList<>();
    @Expose
    @Extension("VAO.10")
    private List<HCIMessage> msgL = new ArrayList<>();
    @Expose
    @Extension("VAO.10")
    private HCIProvider provider;
    @Expose
    @Extension("VAO.10")
    private List<HCIDateTimeInterval> validityList = new ArrayList<>();
    /**
     * Named icoX here but iconX in HCIExternalContent. Keep each spelling as it is, since the
     * field name is what Gson writes when no SerializedName is given.
     */
    @Expose
    @Extension("VAO.10")
    private Integer icoX;

    /**
     * Details about the geometry of the feature.
     * 
     * @return The lines
     */
    public List<HCIPolyline> getLines() {
        return lines;
    }

    /**
     * Details about the geometry of the feature.
     * 
     * @param lines The lines
     */
    public void setLines(List<HCIPolyline> lines) {
        this.lines = lines;
    }

    /**
     * Messages related to the GeoFeature.
     * 
     * @return The msgL
     */
    public List<HCIMessage> getMsgL() {
        return msgL;
    }

    /**
     * Messages related to the GeoFeature.
     * 
     * @param msgL The msgL
     */
    public void setMsgL(List<HCIMessage> msgL) {
        this.msgL = msgL;
    }

    /**
     * @return The points
     */
    public List<HCICoord> getPoints() {
        return points;
    }

    /**
     * @param points The points
     */
    public void setPoints(List<HCICoord> points) {
        this.points = points;
    }

    /**
     * Detailed information about the provider.
     * 
     * <p>
     * 0...1
     * 
     * @return The provider
     */
    @Nullable
    public HCIProvider getProvider() {
        return provider;
    }

    /**
     * Detailed information about the provider.
     * 
     * <p>
     * 0...1
     * 
     * @param provider The provider
     */
    public void setProvider(HCIProvider provider) {
        this.provider = provider;
    }

    /**
     * List of validity-ranges for which this GeoFeature is applicable.
     * 
     * @return The validityList
     */
    public List<HCIDateTimeInterval> getValidityList() {
        return validityList;
    }

    /**
     * List of validity-ranges for which this GeoFeature is applicable.
     * 
     * @param validityList The validityList
     */
    public void setValidityList(List<HCIDateTimeInterval> validityList) {
        this.validityList = validityList;
    }

    /**
     * The external ID of the feature.
     * 
     * <p>
     * 0...1
     * 
     * @return The externalID
     */
    @Nullable
    public String getExternalID() {
        return externalID;
    }

    /**
     * The external ID of the feature.
     * 
     * <p>
     * 0...1
     * 
     * @param externalID The externalID
     */
    public void setExternalID(String externalID) {
        this.externalID = externalID;
    }

    /**
     * Icon flags of the feature.
     * 
     * <p>
     * 0...1
     * 
     * @return The icoX
     */
    @Nullable
    public Integer getIcoX() {
        // Nullable Integer: unboxing an absent value throws NullPointerException.
        return icoX;
    }

    /**
     * Icon flags of the feature.
     * 
     * <p>
     * 0...1
     * 
     * @param icoX The icoX
     */
    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    /**
     * The identifier of this feature.
     * 
     * <p>
     * 1...1
     * 
     * @return The id
     */
    public String getId() {
        // Marked 1...1, but the field starts null and nothing here enforces it. A new instance
        // returns null until setId is called. The same holds for getTitle and getType.
        return id;
    }

    /**
     * The identifier of this feature.
     * 
     * <p>
     * 1...1
     * 
     * @param id The id
     */
    public void setId(@NonNull String id) {
        // @NonNull is only an annotation; a null argument is stored without any check.
        this.id = id;
    }

    /**
     * The subtype of this feature.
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
     * The subtype of this feature.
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
     * A human readable title.
     * 
     * <p>
     * 1...1
     * 
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * A human readable title.
     * 
     * <p>
     * 1...1
     * 
     * @param title The title
     */
    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    /**
     * The GeoFeatureType of this feature.
     * 
     * <p>
     * 1...1
     * 
     * @return The type
     */
    public HCIGeoFeatureType getType() {
        return type;
    }

    /**
     * The GeoFeatureType of this feature.
     * 
     * <p>
     * 1...1
     * 
     * @param type The type
     */
    public void setType(@NonNull HCIGeoFeatureType type) {
        this.type = type;
    }

}
