/*
 * Describes one product the live map can show or hide. Missing values are given defaults by the
 * getters, and instances can be cloned so a copy's enabled flag changes independently.
 */
package de.talnolor.maps.pojo;

/**
 * A product of the live map the user can show or hide.
 */
public class LiveMapProduct implements Cloneable {
    private String id;
    private String nameKey;
    private String iconKey;
    private Integer prodBitsDecimal;
    private Boolean enabled;
    private Integer minZoomlevel;
    private Boolean drawHimHint;

    public String getId() {
        return id;
    }

    public String getNameKey() {
        return nameKey;
    }

    public String getIconKey() {
        return iconKey;
    }

    public int getProdBitsDecimal() {
        // A missing bit value reads as 0.
        return prodBitsDecimal != null ? prodBitsDecimal : 0;
    }

    public boolean getEnabled() {
        // Unlike the other flags, a missing value counts as enabled.
        return enabled == null || enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getMinZoomlevel() {
        return minZoomlevel;
    }

    public boolean getDrawHimHint() {
        return drawHimHint != null && drawHimHint;
    }

    @Override
    public LiveMapProduct clone() {
        try {
            // Object.clone copies the fields one by one. They are all immutable wrappers or
            // strings, so calling setEnabled on the copy leaves the original unchanged.
            return (LiveMapProduct) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
