/*
 * A user with an exposed id and name, both strings with no defaults, so either getter may return
 * null until it is set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIUser {

    @Expose
    private String id;

    @Expose
    private String name;

    @Nullable
    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
}
