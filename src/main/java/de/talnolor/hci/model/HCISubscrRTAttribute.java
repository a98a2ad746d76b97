package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

/**
 * \brief RT attribute of a subscription
 */
public class HCISubscrRTAttribute {
    /**
     * Code of the RT attribute
     */
    @Expose
    private String code;
    /**
     * Whether the RT attribute is activated.
     */
    @Expose
    private Boolean isActivated;
    /**
     * Whether the RT attribute is deactivated.
     */
    @Expose
    private Boolean isDeactivated;
    /**
     * Name of the RT attribute
     */
    @Expose
    private String name;

    /**
     * Code of the RT attribute
     */
    public String getCode() {
        return code;
    }

    public void setCode(@NonNull String code) {
        this.code = code;
    }

    /**
     * Whether the RT attribute is activated.
     */
    public Boolean getIsActivated() {
        // Boxed Boolean that is null on a new object, so using it directly in a condition throws
        // NullPointerException.
        return isActivated;
    }

    /**
     * Stored apart from the deactivated flag; nothing here keeps the two opposite, so both may be
     * true or both false.
     */
    public void setIsActivated(@NonNull Boolean isActivated) {
        this.isActivated = isActivated;
    }

    /**
     * Whether the RT attribute is deactivated.
     */
    public Boolean getIsDeactivated() {
        return isDeactivated;
    }

    public void setIsDeactivated(@NonNull Boolean isDeactivated) {
        this.isDeactivated = isDeactivated;
    }

    /**
     * Name of the RT attribute
     */
    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
