/*
 * A typed channel option: an HCISubscrChannelOptionType paired with a string value, both null
 * until set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCISubscrChannelOption {

    @Expose
    private HCISubscrChannelOptionType type;

    @Expose
    private String value;

    @Nullable
    public HCISubscrChannelOptionType getType() {
        return type;
    }

    public void setType(HCISubscrChannelOptionType value) {
        this.type = value;
    }

    @Nullable
    public String getValue() {
        return value;
    }

    /**
     * The parameter shadows the field, so the explicit this is needed.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
