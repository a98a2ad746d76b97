/*
 * Holds GIS data for a connection section: an integer dist, the strings durS, dirGeo and ctx, and
 * an HCIGisProvider gisPrvr. dist and gisPrvr start at 0 and HCIGisProvider.U to match
 * @DefaultValue, so only the three string getters are @Nullable.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIGis {

    @DefaultValue("0")
    @Expose
    private Integer dist = 0;

    @Expose
    private String durS;

    @Expose
    private String dirGeo;

    @Expose
    private String ctx;

    /**
     * The annotation value "U" is the string form of HCIGisProvider.U, so the initializer and the
     * declared default agree.
     */
    @DefaultValue("U")
    @Expose
    private HCIGisProvider gisPrvr = HCIGisProvider.U;

    public Integer getDist() {
        return dist;
    }

    public void setDist(Integer value) {
        this.dist = value;
    }

    @Nullable
    public String getDurS() {
        return durS;
    }

    public void setDurS(String value) {
        this.durS = value;
    }

    @Nullable
    public String getDirGeo() {
        return dirGeo;
    }

    public void setDirGeo(String value) {
        this.dirGeo = value;
    }

    @Nullable
    public String getCtx() {
        return ctx;
    }

    public void setCtx(String value) {
        this.ctx = value;
    }

    public HCIGisProvider getGisPrvr() {
        return gisPrvr;
    }

    public void setGisPrvr(HCIGisProvider value) {
        this.gisPrvr = value;
    }
}
