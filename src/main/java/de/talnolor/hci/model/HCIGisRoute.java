/*
 * Holds one route result as a plain mutable bean with no logic of its own. It keeps lists of
 * messages, alternate polyline groups, integer references, HCIGisRouteSegment entries and traffic
 * messages, plus one optional main polyline group and many scalar text, number and flag fields.
 * Each field is marked @Expose, and a few also carry an extension tag. Data moves only through the
 * getter and setter pairs, which store and return references directly. The class never validates
 * or converts anything, so any consistency between segments, polylines and totals is left to
 * whoever fills and reads the object.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIGisRoute {
    /**
     * Every list field starts as an empty ArrayList, so a new instance yields an empty list rather
     * than null until a setter replaces it.
     */
    @Expose
    private List<HCIMessage> msgL = new ArrayList<>();
    @Expose
    private HCIPolylineGroup polyG;
    @Expose
    private List<HCIPolylineGroup> polyGAltL = new ArrayList<>();
    @Expose
    private List<Integer> rRefL = new ArrayList<>();
    @Expose
    private List<HCIGisRouteSegment> segL = new ArrayList<>();
    @Expose
    private List<HCITrafficMessage> trffMsgL = new ArrayList<>();
    /**
     * This field and the six zone-style strings below are the only fields here with the extension
     * tag. The tag is carried as annotation data only and changes nothing in the accessors.
     */
    @Expose
    @Extension(value = {"VAO.10"})
    private List<HCITrafficMessage> trffMsgOrigL = new ArrayList<>();
    @Expose
    @Extension(value = {"VAO.10"})
    private String aZId;
    @Expose
    @Extension(value = {"VAO.10"})
    private String aZName;
    @Expose
    @Extension(value = {"VAO.10"})
    private String aZUrl;
    /**
     * Like the other fields without an initializer, this starts null and is returned unchanged.
     */
    @Expose
    private String ctx;
    @Expose
    @Extension(value = {"VAO.10"})
    private String dZId;
    @Expose
    @Extension(value = {"VAO.10"})
    private String dZName;
    @Expose
    @Extension(value = {"VAO.10"})
    private String dZUrl;
    @Expose
    @DefaultValue("0")
    private Integer dirGeo = 0;
    @Expose
    private String dirTxt;
    @Expose
    @DefaultValue("-1")
    private Integer dist = -1;
    /**
     * All five duration fields are plain Strings kept exactly as given. Nothing here parses or
     * checks their format.
     */
    @Expose
    private String durR;
    @Expose
    private String durS;
    @Expose
    private String durST;
    @Expose
    private String durW2C;
    @Expose
    private String durW2D;
    /**
     * Starts true like getPoly below. Because the type is boxed Boolean, the setter can still
     * store null, and a caller that unboxes the getter result would then throw
     * NullPointerException.
     */
    @Expose
    @DefaultValue("true")
    private Boolean getDescr = true;
    @Expose
    @DefaultValue("true")
    private Boolean getPoly = true;
    @Expose
    @DefaultValue("U")
    private HCIGisProvider gisPrvr = HCIGisProvider.U;
    @Expose
    private String gisPrvrCtx;
    /**
     * The altitude and slope fields are boxed Integers with no initializer, so they are null when
     * absent. Unboxing them without a null check throws NullPointerException.
     */
    @Expose
    private Integer maxAlt;
    @Expose
    private Integer maxNegSlope;
    @Expose
    private Integer maxPosSlope;
    @Expose
    private Integer minAlt;
    @Expose
    private Integer negAlt;
    @Expose
    private Integer posAlt;
    @Expose
    private Integer prodX;
    @Expose
    private Integer prvX;
    @Expose
    private Integer resLDrawStyleX;
    @Expose
    private Integer sumLDrawStyleX;

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this route.
     */
    public List<HCIMessage> getMsgL() {
        return this.msgL;
    }

    /**
     * Keeps the caller's list reference, so later changes made through that reference show up
     * here. Passing null replaces the empty default, and getMsgL then returns null.
     */
    public void setMsgL(List<HCIMessage> msgL) {
        this.msgL = msgL;
    }

    public @Nullable HCIPolylineGroup getPolyG() {
        return this.polyG;
    }

    public void setPolyG(HCIPolylineGroup polyG) {
        this.polyG = polyG;
    }

    public List<HCIPolylineGroup> getPolyGAltL() {
        return this.polyGAltL;
    }

    public void setPolyGAltL(List<HCIPolylineGroup> polyGAltL) {
        this.polyGAltL = polyGAltL;
    }

    public List<Integer> getRRefL() {
        return this.rRefL;
    }

    public void setRRefL(List<Integer> rRefL) {
        this.rRefL = rRefL;
    }

    public List<HCIGisRouteSegment> getSegL() {
        return this.segL;
    }

    public void setSegL(List<HCIGisRouteSegment> segL) {
        this.segL = segL;
    }

    public List<HCITrafficMessage> getTrffMsgL() {
        return this.trffMsgL;
    }

    public void setTrffMsgL(List<HCITrafficMessage> trffMsgL) {
        this.trffMsgL = trffMsgL;
    }

    public List<HCITrafficMessage> getTrffMsgOrigL() {
        return this.trffMsgOrigL;
    }

    public void setTrffMsgOrigL(List<HCITrafficMessage> trffMsgOrigL) {
        this.trffMsgOrigL = trffMsgOrigL;
    }

    public @Nullable String getAZId() {
        return this.aZId;
    }

    public void setAZId(String aZId) {
        this.aZId = aZId;
    }

    public @Nullable String getAZName() {
        return this.aZName;
    }

    public void setAZName(String aZName) {
        this.aZName = aZName;
    }

    public @Nullable String getAZUrl() {
        return this.aZUrl;
    }

    public void setAZUrl(String aZUrl) {
        this.aZUrl = aZUrl;
    }

    public @Nullable String getCtx() {
        return this.ctx;
    }

    public void setCtx(String ctx) {
        this.ctx = ctx;
    }

    public @Nullable String getDZId() {
        return this.dZId;
    }

    public void setDZId(String dZId) {
        this.dZId = dZId;
    }

    public @Nullable String getDZName() {
        return this.dZName;
    }

    public void setDZName(String dZName) {
        this.dZName = dZName;
    }

    public @Nullable String getDZUrl() {
        return this.dZUrl;
    }

    public void setDZUrl(String dZUrl) {
        this.dZUrl = dZUrl;
    }

    public Integer getDirGeo() {
        return this.dirGeo;
    }

    public void setDirGeo(Integer dirGeo) {
        this.dirGeo = dirGeo;
    }

    public @Nullable String getDirTxt() {
        return this.dirTxt;
    }

    public void setDirTxt(String dirTxt) {
        this.dirTxt = dirTxt;
    }

    public Integer getDist() {
        return this.dist;
    }

    public void setDist(Integer dist) {
        this.dist = dist;
    }

    public @Nullable String getDurR() {
        return this.durR;
    }

    public void setDurR(String durR) {
        this.durR = durR;
    }

    public @Nullable String getDurS() {
        return this.durS;
    }

    public void setDurS(String durS) {
        this.durS = durS;
    }

    public @Nullable String getDurST() {
        return this.durST;
    }

    public void setDurST(String durST) {
        this.durST = durST;
    }

    public @Nullable String getDurW2C() {
        return this.durW2C;
    }

    public void setDurW2C(String durW2C) {
        this.durW2C = durW2C;
    }

    public @Nullable String getDurW2D() {
        return this.durW2D;
    }

    public void setDurW2D(String durW2D) {
        this.durW2D = durW2D;
    }

    /**
     * The accessor name repeats "get" because the field itself is named getDescr.
     */
    public Boolean getGetDescr() {
        return this.getDescr;
    }

    public void setGetDescr(Boolean getDescr) {
        this.getDescr = getDescr;
    }

    public Boolean getGetPoly() {
        return this.getPoly;
    }

    public void setGetPoly(Boolean getPoly) {
        this.getPoly = getPoly;
    }

    public HCIGisProvider getGisPrvr() {
        return this.gisPrvr;
    }

    public void setGisPrvr(HCIGisProvider gisPrvr) {
        this.gisPrvr = gisPrvr;
    }

    public @Nullable String getGisPrvrCtx() {
        return this.gisPrvrCtx;
    }

    public void setGisPrvrCtx(String gisPrvrCtx) {
        this.gisPrvrCtx = gisPrvrCtx;
    }

    public @Nullable Integer getMaxAlt() {
        return this.maxAlt;
    }

    public void setMaxAlt(Integer maxAlt) {
        this.maxAlt = maxAlt;
    }

    public @Nullable Integer getMaxNegSlope() {
        return this.maxNegSlope;
    }

    public void setMaxNegSlope(Integer maxNegSlope) {
        this.maxNegSlope = maxNegSlope;
    }

    public @Nullable Integer getMaxPosSlope() {
        return this.maxPosSlope;
    }

    public void setMaxPosSlope(Integer maxPosSlope) {
        this.maxPosSlope = maxPosSlope;
    }

    public @Nullable Integer getMinAlt() {
        return this.minAlt;
    }

    public void setMinAlt(Integer minAlt) {
        this.minAlt = minAlt;
    }

    public @Nullable Integer getNegAlt() {
        return this.negAlt;
    }

    public void setNegAlt(Integer negAlt) {
        this.negAlt = negAlt;
    }

    public @Nullable Integer getPosAlt() {
        return this.posAlt;
    }

    public void setPosAlt(Integer posAlt) {
        this.posAlt = posAlt;
    }

    public @Nullable Integer getProdX() {
        return this.prodX;
    }

    public void setProdX(Integer prodX) {
        this.prodX = prodX;
    }

    public @Nullable Integer getPrvX() {
        return this.prvX;
    }

    public void setPrvX(Integer prvX) {
        this.prvX = prvX;
    }

    public @Nullable Integer getResLDrawStyleX() {
        return this.resLDrawStyleX;
    }

    public void setResLDrawStyleX(Integer resLDrawStyleX) {
        this.resLDrawStyleX = resLDrawStyleX;
    }

    public @Nullable Integer getSumLDrawStyleX() {
        return this.sumLDrawStyleX;
    }

    public void setSumLDrawStyleX(Integer sumLDrawStyleX) {
        this.sumLDrawStyleX = sumLDrawStyleX;
    }
}
