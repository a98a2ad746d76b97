/*
 * Holds one piece of a route as a plain mutable bean. It keeps message and integer reference
 * lists, text fields, an icon index, two polyline positions, an orientation and a road type, all
 * exposed through simple getters and setters. HCIGisRoute gathers these in its segL list, and the
 * segment holds no link back to that route.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIGisRouteSegment {
    /**
     * Starts empty, not null. The getter hands back this same list, so changes made through it
     * stay in the segment.
     */
    @Expose
    private List<HCIMessage> msgL = new ArrayList<>();
    @Expose
    private List<Integer> rRefL = new ArrayList<>();
    @Expose
    private String dirTx;
    @Expose
    @DefaultValue("-1")
    private Integer dist = -1;
    @Expose
    private Integer icoX;
    @Expose
    private String manTx;
    @Expose
    private String name;
    /**
     * Defaults to the constant U, in step with the annotation, so getOri is non-null unless a
     * setter stores null.
     */
    @Expose
    @DefaultValue("U")
    private HCIGisOrientation ori = HCIGisOrientation.U;
    /**
     * polyE and polyS both start at -1. The class does not check that they form a valid or ordered
     * range, so a reader must handle -1 and any ordering itself.
     */
    @Expose
    @DefaultValue("-1")
    private Integer polyE = -1;
    @Expose
    @DefaultValue("-1")
    private Integer polyS = -1;
    @Expose
    private String rNum;
    @Expose
    @DefaultValue("U")
    private HCIGisRoadType rType = HCIGisRoadType.U;

    public List<HCIMessage> getMsgL() {
        return this.msgL;
    }

    public void setMsgL(List<HCIMessage> msgL) {
        this.msgL = msgL;
    }

    public List<Integer> getRRefL() {
        return this.rRefL;
    }

    public void setRRefL(List<Integer> rRefL) {
        this.rRefL = rRefL;
    }

    public @Nullable String getDirTx() {
        return this.dirTx;
    }

    public void setDirTx(String dirTx) {
        this.dirTx = dirTx;
    }

    public Integer getDist() {
        return this.dist;
    }

    public void setDist(Integer dist) {
        this.dist = dist;
    }

    public @Nullable Integer getIcoX() {
        return this.icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public @Nullable String getManTx() {
        return this.manTx;
    }

    public void setManTx(String manTx) {
        this.manTx = manTx;
    }

    public @Nullable String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HCIGisOrientation getOri() {
        return this.ori;
    }

    public void setOri(HCIGisOrientation ori) {
        this.ori = ori;
    }

    public Integer getPolyE() {
        return this.polyE;
    }

    public void setPolyE(Integer polyE) {
        this.polyE = polyE;
    }

    public Integer getPolyS() {
        return this.polyS;
    }

    public void setPolyS(Integer polyS) {
        this.polyS = polyS;
    }

    public @Nullable String getRNum() {
        return this.rNum;
    }

    public void setRNum(String rNum) {
        this.rNum = rNum;
    }

    public HCIGisRoadType getRType() {
        return this.rType;
    }

    public void setRType(HCIGisRoadType rType) {
        this.rType = rType;
    }
}
