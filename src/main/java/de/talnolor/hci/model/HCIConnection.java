/*
 * Mutable holder for one connection record, made only of private fields and their plain get/set
 * pairs, with no logic between them. Scalar fields, most with defaults, sit beside nested objects
 * and lists of other model types. Stops go in dep and arr, sections in secL and messages in msgL,
 * and further HCIConnection objects in parConL, so the type nests itself. No accessor validates,
 * copies or derives anything, so each value read is exactly the last one stored or the initializer
 * value.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance holds the field initializers
 * below until setters or input replace them.
 */
public class HCIConnection {
    @Expose
    private Integer badSecRefX;
    @DefaultValue("0")
    @Expose
    private Integer chg = 0;
    @Expose
    private String cid;
    @Expose
    private String cksum;
    @Expose
    private String cksumDti;
    /**
     * combinedCount and combinedMinDuration are the only fields carrying the single tag
     * "SBB.ZPS.1".
     */
    @DefaultValue("0")
    @Expose
    @Extension("SBB.ZPS.1")
    private Integer combinedCount = 0;
    @Expose
    @Extension("SBB.ZPS.1")
    private String combinedMinDuration;
    /**
     * The constant U matches the annotation string "U"; renaming the enum constant breaks the
     * initializer at compile time but leaves the annotation text stale, so keep both in step.
     */
    @DefaultValue("U")
    @Expose
    private HCIConSubscriptionState conSubscr = HCIConSubscriptionState.U;
    @Expose
    private String ctxRecon;
    /**
     * date and dur are plain Strings that nothing here parses or checks, so their format is
     * whatever the caller stores.
     */
    @Expose
    private String date;
    @DefaultValue("0")
    @Expose
    private Integer dist = 0;
    @Expose
    private String dur;
    @Expose
    private String ecoEntryUrl;
    /**
     * Starts at OK; setErr stores any value, null included, in place of it.
     */
    @DefaultValue("OK")
    @Expose
    private HCIConnectionErrorType err = HCIConnectionErrorType.OK;
    /**
     * These flags are Boolean wrappers, not primitives, so a setter can store null, and unboxing
     * such a getter result then throws NullPointerException.
     */
    @DefaultValue("false")
    @Expose
    private Boolean hasAlt = false;
    @DefaultValue("false")
    @Expose
    @Extension("SAM.3.0")
    private Boolean hasImpRem = false;
    @DefaultValue("false")
    @Expose
    private Boolean hasIndividualChangeTimes = false;
    @DefaultValue("false")
    @Expose
    private Boolean isAlt = false;
    @DefaultValue("false")
    @Expose
    private Boolean isNotRdbl = false;
    @DefaultValue("false")
    @Expose
    private Boolean isPref = false;
    /**
     * isSotCon, showARSLink and sotRating carry the same fourteen-tag list, and sotCtxt carries
     * that list without its first tag; a tag added to one usually needs adding to the others.
     */
    @DefaultValue("false")
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private Boolean isSotCon = false;
    /**
     * recState and resState both start at U, each from its own enum type, so a shared name does
     * not make them comparable.
     */
    @DefaultValue("U")
    @Expose
    private HCIReconstructionState recState = HCIReconstructionState.U;
    @DefaultValue("U")
    @Expose
    @Extension({"DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private HCIReservationState resState = HCIReservationState.U;
    @DefaultValue("false")
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private Boolean showARSLink = false;
    @DefaultValue("0")
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private Integer sotRating = 0;
    /**
     * The only Integer here that starts at -1; chg, combinedCount, dist and sotRating start at 0
     * and badSecRefX at null.
     */
    @DefaultValue("-1")
    @Expose
    private Integer useableTime = -1;

    /**
     * arr and dep share the type HCIJourneyStop, are both nullable and start as null.
     */
    @Nullable
    @Expose
    private HCIJourneyStop arr;
    @Nullable
    @Expose
    private HCIConnectionStatus conStatus;
    /**
     * Its tag list matches exactly the five tags on every field of HCIDBReiseplanStorageData.
     */
    @Nullable
    @Expose
    @Extension({"DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private HCIDBReiseplanStorageData dbReiseplanStorageData;
    @Nullable
    @Expose
    private HCIJourneyStop dep;
    @Nullable
    @Expose
    private HCIEco eco;
    /**
     * freq and freqRT share the type HCIJourneyFreq but are separate fields, so setting one leaves
     * the other untouched.
     */
    @Nullable
    @Expose
    private HCIJourneyFreq freq;
    @Nullable
    @Expose
    private HCIJourneyFreq freqRT;
    /**
     * Each list starts empty so a fresh object can be iterated at once; the setter keeps the
     * caller's list itself, so later edits through either reference show in both, and null
     * replaces the empty default.
     */
    @Expose
    private List<HCIMessage> msgL = new ArrayList<>();
    @Expose
    private List<HCITariffRef> ovwTrfRefL = new ArrayList<>();
    /**
     * Holds further HCIConnection objects, each with its own parConL; a list that contains its
     * owner would make any recursive walk loop forever.
     */
    @Expose
    private List<HCIConnection> parConL = new ArrayList<>();
    @Nullable
    @Expose
    private HCIServiceDays sDays;
    @Expose
    private List<HCIConSection> secL = new ArrayList<>();
    @Nullable
    @Expose
    @Extension({"DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private HCISOTContext sotCtxt;
    @Nullable
    @Expose
    private HCITariffResult trfRes;
    @Expose
    private List<HCIUser> userL = new ArrayList<>();

    /**
     * aTrnCmpSX and dTrnCmpSX share HCITrainComposition, start as null and carry only
     * "DB.R19.04.a", the tag that also ends every multi-tag list in this class.
     */
    @Expose
    @Extension("DB.R19.04.a")
    private HCITrainComposition aTrnCmpSX;
    @Expose
    @Extension("DB.R19.04.a")
    private HCITrainComposition dTrnCmpSX;

    @Nullable
    public HCIJourneyStop getArr() {
        return arr;
    }

    public void setArr(HCIJourneyStop arr) {
        this.arr = arr;
    }

    @Nullable
    public HCIConnectionStatus getConStatus() {
        return conStatus;
    }

    public void setConStatus(HCIConnectionStatus conStatus) {
        this.conStatus = conStatus;
    }

    @Nullable
    public HCIDBReiseplanStorageData getDbReiseplanStorageData() {
        return dbReiseplanStorageData;
    }

    public void setDbReiseplanStorageData(HCIDBReiseplanStorageData dbReiseplanStorageData) {
        this.dbReiseplanStorageData = dbReiseplanStorageData;
    }

    @Nullable
    public HCIJourneyStop getDep() {
        return dep;
    }

    public void setDep(HCIJourneyStop dep) {
        this.dep = dep;
    }

    @Nullable
    public HCIEco getEco() {
        return eco;
    }

    public void setEco(HCIEco eco) {
        this.eco = eco;
    }

    @Nullable
    public HCIJourneyFreq getFreq() {
        return freq;
    }

    public void setFreq(HCIJourneyFreq freq) {
        this.freq = freq;
    }

    @Nullable
    public HCIJourneyFreq getFreqRT() {
        return freqRT;
    }

    public void setFreqRT(HCIJourneyFreq freqRT) {
        this.freqRT = freqRT;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this connection.
     */
    public List<HCIMessage> getMsgL() {
        return msgL;
    }

    public void setMsgL(List<HCIMessage> msgL) {
        this.msgL = msgL;
    }

    public List<HCITariffRef> getOvwTrfRefL() {
        return ovwTrfRefL;
    }

    public void setOvwTrfRefL(List<HCITariffRef> ovwTrfRefL) {
        this.ovwTrfRefL = ovwTrfRefL;
    }

    /**
     * Nested connections come back as the same objects, so changing one changes it inside this
     * parent too.
     */
    public List<HCIConnection> getParConL() {
        return parConL;
    }

    public void setParConL(List<HCIConnection> parConL) {
        this.parConL = parConL;
    }

    /**
     * The accessor pair capitalises the s of sDays, giving getSDays and setSDays.
     */
    @Nullable
    public HCIServiceDays getSDays() {
        return sDays;
    }

    public void setSDays(HCIServiceDays sDays) {
        this.sDays = sDays;
    }

    public List<HCIConSection> getSecL() {
        return secL;
    }

    public void setSecL(List<HCIConSection> secL) {
        this.secL = secL;
    }

    @Nullable
    public HCISOTContext getSotCtxt() {
        return sotCtxt;
    }

    public void setSotCtxt(HCISOTContext sotCtxt) {
        this.sotCtxt = sotCtxt;
    }

    @Nullable
    public HCITariffResult getTrfRes() {
        return trfRes;
    }

    public void setTrfRes(HCITariffResult trfRes) {
        this.trfRes = trfRes;
    }

    public List<HCIUser> getUserL() {
        return userL;
    }

    public void setUserL(List<HCIUser> userL) {
        this.userL = userL;
    }

    @Nullable
    public Integer getBadSecRefX() {
        return badSecRefX;
    }

    public void setBadSecRefX(Integer badSecRefX) {
        this.badSecRefX = badSecRefX;
    }

    public Integer getChg() {
        return chg;
    }

    public void setChg(Integer chg) {
        this.chg = chg;
    }

    @Nullable
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Nullable
    public String getCksum() {
        return cksum;
    }

    public void setCksum(String cksum) {
        this.cksum = cksum;
    }

    @Nullable
    public String getCksumDti() {
        return cksumDti;
    }

    public void setCksumDti(String cksumDti) {
        this.cksumDti = cksumDti;
    }

    public Integer getCombinedCount() {
        return combinedCount;
    }

    public void setCombinedCount(Integer combinedCount) {
        this.combinedCount = combinedCount;
    }

    @Nullable
    public String getCombinedMinDuration() {
        return combinedMinDuration;
    }

    public void setCombinedMinDuration(String combinedMinDuration) {
        this.combinedMinDuration = combinedMinDuration;
    }

    public HCIConSubscriptionState getConSubscr() {
        return conSubscr;
    }

    public void setConSubscr(HCIConSubscriptionState conSubscr) {
        this.conSubscr = conSubscr;
    }

    @Nullable
    public String getCtxRecon() {
        return ctxRecon;
    }

    public void setCtxRecon(String ctxRecon) {
        this.ctxRecon = ctxRecon;
    }

    @Nullable
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getDist() {
        return dist;
    }

    public void setDist(Integer dist) {
        this.dist = dist;
    }

    @Nullable
    public String getDur() {
        return dur;
    }

    public void setDur(String dur) {
        this.dur = dur;
    }

    @Nullable
    public String getEcoEntryUrl() {
        return ecoEntryUrl;
    }

    public void setEcoEntryUrl(String ecoEntryUrl) {
        this.ecoEntryUrl = ecoEntryUrl;
    }

    /**
     * Reads OK on a new object and null only after setErr(null).
     */
    public HCIConnectionErrorType getErr() {
        return err;
    }

    public void setErr(HCIConnectionErrorType err) {
        this.err = err;
    }

    public Boolean getHasAlt() {
        return hasAlt;
    }

    public void setHasAlt(Boolean hasAlt) {
        this.hasAlt = hasAlt;
    }

    public Boolean getHasImpRem() {
        return hasImpRem;
    }

    public void setHasImpRem(Boolean hasImpRem) {
        this.hasImpRem = hasImpRem;
    }

    public Boolean getHasIndividualChangeTimes() {
        return hasIndividualChangeTimes;
    }

    public void setHasIndividualChangeTimes(Boolean hasIndividualChangeTimes) {
        this.hasIndividualChangeTimes = hasIndividualChangeTimes;
    }

    public Boolean getIsAlt() {
        return isAlt;
    }

    public void setIsAlt(Boolean isAlt) {
        this.isAlt = isAlt;
    }

    public Boolean getIsNotRdbl() {
        return isNotRdbl;
    }

    public void setIsNotRdbl(Boolean isNotRdbl) {
        this.isNotRdbl = isNotRdbl;
    }

    public Boolean getIsPref() {
        return isPref;
    }

    public void setIsPref(Boolean isPref) {
        this.isPref = isPref;
    }

    public Boolean getIsSotCon() {
        return isSotCon;
    }

    public void setIsSotCon(Boolean isSotCon) {
        this.isSotCon = isSotCon;
    }

    public HCIReconstructionState getRecState() {
        return recState;
    }

    public void setRecState(HCIReconstructionState recState) {
        this.recState = recState;
    }

    public HCIReservationState getResState() {
        return resState;
    }

    public void setResState(HCIReservationState resState) {
        this.resState = resState;
    }

    public Boolean getShowARSLink() {
        return showARSLink;
    }

    public void setShowARSLink(Boolean showARSLink) {
        this.showARSLink = showARSLink;
    }

    public Integer getSotRating() {
        return sotRating;
    }

    public void setSotRating(Integer sotRating) {
        this.sotRating = sotRating;
    }

    /**
     * Reads -1 until setUseableTime stores another value.
     */
    public Integer getUseableTime() {
        return useableTime;
    }

    public void setUseableTime(Integer useableTime) {
        this.useableTime = useableTime;
    }

    /**
     * The accessor capitalises the first letter of aTrnCmpSX, so it is getATrnCmpSX; the same
     * holds for dTrnCmpSX.
     */
    @Nullable
    public HCITrainComposition getATrnCmpSX() {
        return aTrnCmpSX;
    }

    public void setATrnCmpSX(HCITrainComposition aTrnCmpSX) {
        this.aTrnCmpSX = aTrnCmpSX;
    }

    @Nullable
    public HCITrainComposition getDTrnCmpSX() {
        return dTrnCmpSX;
    }

    public void setDTrnCmpSX(HCITrainComposition dTrnCmpSX) {
        this.dTrnCmpSX = dTrnCmpSX;
    }
}
