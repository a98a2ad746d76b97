/*
 * Holds a piece of content as two strings, type and content, both null until set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIContent {

    /**
     * A free string, not an enum, so no value is rejected here.
     */
    @Expose
    private String type;

    @Expose
    private String content;

    @Nullable
    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    @Nullable
    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        this.content = value;
    }
}
