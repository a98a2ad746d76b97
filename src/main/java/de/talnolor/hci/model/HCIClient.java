/*
 * Describes a client as seven optional string fields: id, name, l, v, type, os and res, each with
 * a getter and setter. None has an initializer, so every getter is marked @Nullable and returns
 * null until its setter runs.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.Expose;

public class HCIClient {

    @Expose
    private String id;

    @Expose
    private String name;

    @Expose
    private String l;

    @Expose
    private String v;

    /**
     * A free string, not one of the enums in this package, so any value is accepted.
     */
    @Expose
    private String type;

    @Expose
    private String os;

    @Expose
    private String res;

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

    @Nullable
    public String getL() {
        return l;
    }

    public void setL(String value) {
        this.l = value;
    }

    @Nullable
    public String getV() {
        return v;
    }

    public void setV(String value) {
        this.v = value;
    }

    @Nullable
    public String getType() {
        return type;
    }

    /**
     * Setters store the argument as given, so passing null clears the field again.
     */
    public void setType(String value) {
        this.type = value;
    }

    @Nullable
    public String getOs() {
        return os;
    }

    public void setOs(String value) {
        this.os = value;
    }

    @Nullable
    public String getRes() {
        return res;
    }

    public void setRes(String value) {
        this.res = value;
    }
}
