/*
 * A train composition that exposes only its name, null until set or read in.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCITrainComposition {

    @Expose
    private String name;

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
}
