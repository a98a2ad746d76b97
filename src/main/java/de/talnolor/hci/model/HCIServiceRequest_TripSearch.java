/*
 * Holds the parameters of a trip search: departure, arrival, via and anti-via locations, journey
 * and GIS filters, an outbound date and time, the outFrwd flag, a ctxScr string, the numF and numB
 * counts, change limits and output flags. Lists start empty and are handed out by reference.
 * Scalar fields without an initializer are null until set, and the rest start at the value their
 * @DefaultValue names. The class enforces no rules between fields; for example, it does not check
 * that depLocL or arrLocL is non-empty.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_TripSearch extends HCIServiceRequest {

    @Expose
    private List<HCILocation> depLocL = new ArrayList<>();

    @Expose
    private List<HCILocation> arrLocL = new ArrayList<>();

    @Expose
    private List<HCIViaLocation> viaLocL = new ArrayList<>();

    /**
     * Has a getter but no setter, so it is filled only by adding to the list that getAntiViaLocL
     * returns.
     */
    @Expose
    private List<HCILocation> antiViaLocL = new ArrayList<>();

    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<>();

    @Expose
    private List<HCIGisFilter> gisFltrL = new ArrayList<>();

    @Expose
    private String outDate;

    @Expose
    private String outTime;

    @DefaultValue("true")
    @Expose
    private Boolean outFrwd = true;

    @Expose
    private String ctxScr;

    /**
     * numF and numB have no default and stay null until set, unlike the limit fields below, which
     * start at fixed values.
     */
    @Expose
    private Integer numF;

    @Expose
    private Integer numB;

    @DefaultValue("-1")
    @Expose
    private Integer minChgTime = -1;

    @DefaultValue("1000")
    @Expose
    private Integer maxChg = 1000;

    /**
     * This flag and the three after it all start false, matching their annotations.
     */
    @DefaultValue("false")
    @Expose
    private Boolean getPasslist = false;

    @DefaultValue("false")
    @Expose
    private Boolean getPolyline = false;

    @DefaultValue("false")
    @Expose
    private Boolean getTariff = false;

    @DefaultValue("false")
    @Expose
    private Boolean liveSearch = false;

    public List<HCILocation> getDepLocL() {
        return depLocL;
    }

    public void setDepLocL(List<HCILocation> value) {
        this.depLocL = value;
    }

    public List<HCILocation> getArrLocL() {
        return arrLocL;
    }

    public void setArrLocL(List<HCILocation> value) {
        this.arrLocL = value;
    }

    public List<HCIViaLocation> getViaLocL() {
        return viaLocL;
    }

    public void setViaLocL(List<HCIViaLocation> value) {
        this.viaLocL = value;
    }

    public List<HCILocation> getAntiViaLocL() {
        return antiViaLocL;
    }

    public List<HCIJourneyFilter> getJnyFltrL() {
        return jnyFltrL;
    }

    public void setJnyFltrL(List<HCIJourneyFilter> value) {
        this.jnyFltrL = value;
    }

    public List<HCIGisFilter> getGisFltrL() {
        return gisFltrL;
    }

    public void setGisFltrL(List<HCIGisFilter> value) {
        this.gisFltrL = value;
    }

    @Nullable
    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String value) {
        this.outDate = value;
    }

    @Nullable
    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String value) {
        this.outTime = value;
    }

    public Boolean getOutFrwd() {
        return outFrwd;
    }

    public void setOutFrwd(Boolean value) {
        this.outFrwd = value;
    }

    @Nullable
    public String getCtxScr() {
        return ctxScr;
    }

    public void setCtxScr(String value) {
        this.ctxScr = value;
    }

    @Nullable
    public Integer getNumF() {
        return numF;
    }

    public void setNumF(Integer value) {
        this.numF = value;
    }

    @Nullable
    public Integer getNumB() {
        return numB;
    }

    public void setNumB(Integer value) {
        this.numB = value;
    }

    public Integer getMinChgTime() {
        return minChgTime;
    }

    public void setMinChgTime(Integer value) {
        this.minChgTime = value;
    }

    public Integer getMaxChg() {
        return maxChg;
    }

    public void setMaxChg(Integer value) {
        this.maxChg = value;
    }

    public Boolean getGetPasslist() {
        return getPasslist;
    }

    public void setGetPasslist(Boolean value) {
        this.getPasslist = value;
    }

    public Boolean getGetPolyline() {
        return getPolyline;
    }

    public void setGetPolyline(Boolean value) {
        this.getPolyline = value;
    }

    public Boolean getGetTariff() {
        return getTariff;
    }

    public void setGetTariff(Boolean value) {
        this.getTariff = value;
    }

    public Boolean getLiveSearch() {
        return liveSearch;
    }

    public void setLiveSearch(Boolean value) {
        this.liveSearch = value;
    }
}
