/*
 * Declares getters and setters, with no behavior of their own, for a trip-search result. It covers
 * an HCICommon block and matching out and ret groups, each with a connection list, score groups,
 * global messages and B and F context strings. It also covers a tariff result, an HCISOTContext,
 * two Integer values and the fpB, fpE and planrtTS strings. The getters carry @Nullable only for
 * single objects and Strings.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import java.util.List;

public interface HCIServiceResult_GenericTripSearch {
    @Nullable
    HCICommon getCommon();

    void setCommon(HCICommon common);

    List<HCIConnectionScoreGroup> getOutConGrpL();

    void setOutConGrpL(List<HCIConnectionScoreGroup> outConGrpL);

    List<HCIConnection> getOutConL();

    void setOutConL(List<HCIConnection> outConL);

    List<HCIMessage> getOutGlobMsgL();

    void setOutGlobMsgL(List<HCIMessage> outGlobMsgL);

    List<HCIConnectionScoreGroup> getRetConGrpL();

    void setRetConGrpL(List<HCIConnectionScoreGroup> retConGrpL);

    List<HCIConnection> getRetConL();

    void setRetConL(List<HCIConnection> retConL);

    List<HCIMessage> getRetGlobMsgL();

    void setRetGlobMsgL(List<HCIMessage> retGlobMsgL);

    @Nullable
    HCISOTContext getSotCtxt();

    void setSotCtxt(HCISOTContext sotCtxt);

    @Nullable
    HCITariffResult getTrfRes();

    void setTrfRes(HCITariffResult trfRes);

    Integer getBfATS();

    void setBfATS(Integer bfATS);

    Integer getBfIOSTS();

    void setBfIOSTS(Integer bfIOSTS);

    @Nullable
    String getFpB();

    void setFpB(String fpB);

    @Nullable
    String getFpE();

    void setFpE(String fpE);

    @Nullable
    String getOutCtxScrB();

    void setOutCtxScrB(String outCtxScrB);

    @Nullable
    String getOutCtxScrF();

    void setOutCtxScrF(String outCtxScrF);

    @Nullable
    String getPlanrtTS();

    void setPlanrtTS(String planrtTS);

    @Nullable
    String getRetCtxScrB();

    void setRetCtxScrB(String retCtxScrB);

    @Nullable
    String getRetCtxScrF();

    void setRetCtxScrF(String retCtxScrF);
}
