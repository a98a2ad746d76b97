/*
 * Request holder extending HCIServiceRequest with a single id string tagged @Extension("VAO.10");
 * setId requires a non-null value, but getId returns null until setId is called.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCIServiceRequest_GeoFeatureDetails extends HCIServiceRequest {
    @Expose
    @Extension("VAO.10")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(@NonNull String value) {
        this.id = value;
    }

}
