/*
 * Holds a color as four integer fields r, g, b and a, each with a getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIColor {

    @DefaultValue("0")
    @Expose
    private Integer r = 0;

    @DefaultValue("0")
    @Expose
    private Integer g = 0;

    @DefaultValue("0")
    @Expose
    private Integer b = 0;

    /**
     * Alone among the four, it starts at 255 rather than 0, so a new HCIColor holds r=0, g=0, b=0,
     * a=255.
     */
    @DefaultValue("255")
    @Expose
    private Integer a = 255;

    public Integer getR() {
        return r;
    }

    public void setR(Integer value) {
        this.r = value;
    }

    public Integer getG() {
        return g;
    }

    public void setG(Integer value) {
        this.g = value;
    }

    public Integer getB() {
        return b;
    }

    public void setB(Integer value) {
        this.b = value;
    }

    public Integer getA() {
        return a;
    }

    public void setA(Integer value) {
        this.a = value;
    }
}
