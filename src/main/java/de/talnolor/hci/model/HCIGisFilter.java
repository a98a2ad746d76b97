package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

/**
 * Filter with mode, type and optional profile.
 * 
 */
public class HCIGisFilter {

    /**
     * profile and meta are optional, while mode and type are the required part of the filter.
     */
    @Expose
    private HCIGisProfile profile;
    /**
     * Stored as an opaque string; this class neither parses nor validates it.
     */
    @Expose
    private String meta;
    @Expose
    private HCIGisFilterMode mode;
    @Expose
    private HCIGisFilterType type;

    /**
     * The profile of the filter.
     * 
     * @return The profile
     */
    @Nullable
    public HCIGisProfile getProfile() {
        return profile;
    }

    /**
     * The profile of the filter.
     * 
     * @param profile The profile
     */
    public void setProfile(HCIGisProfile profile) {
        this.profile = profile;
    }

    /**
     * Meta-data related to the filtered entity.
     * 
     * @return The meta
     */
    @Nullable
    public String getMeta() {
        return meta;
    }

    /**
     * Meta-data related to the filtered entity.
     * 
     * @param meta The meta
     */
    public void setMeta(String meta) {
        this.meta = meta;
    }

    /**
     * The mode of the filter.
     * 
     * @return The mode
     */
    public HCIGisFilterMode getMode() {
        // Starts null, although the setter is annotated @NonNull. A new instance returns null here
        // and from getType until each is set.
        return mode;
    }

    /**
     * The mode of the filter.
     * 
     * @param mode The mode
     */
    public void setMode(@NonNull HCIGisFilterMode mode) {
        this.mode = mode;
    }

    /**
     * The type of the entity being filtered.
     * 
     * @return The type
     */
    public HCIGisFilterType getType() {
        return type;
    }

    /**
     * The type of the entity being filtered.
     * 
     * @param type The type
     */
    public void setType(@NonNull HCIGisFilterType type) {
        this.type = type;
    }

}
