/*
 * Pairs a provider name with a url string, both null until set; the url is kept as a plain String
 * and is not parsed here.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIProvider {

    @Expose
    private String name;

    @Expose
    private String url;

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }
}
