/*
 * Holds a trip-search result as a mutable data object whose getters and setters return or store
 * each field's reference unchanged. Fields come in out and ret pairs of the same type: a
 * score-group list, a connection list, a message list and two context strings. It adds no logic
 * beyond what it inherits from HCIServiceResult.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_TripSearch extends HCIServiceResult implements HCIServiceResult_GenericTripSearch
{
  @Expose
  private HCICommon common;

  /**
   * The six out and ret lists start as empty ArrayLists, so a new object returns an empty list
   * rather than null; the setters can still store null.
   */
  @Expose
  private List<HCIConnectionScoreGroup> outConGrpL = new ArrayList<>();

  @Expose
  private List<HCIConnection> outConL = new ArrayList<>();

  @Expose
  private List<HCIMessage> outGlobMsgL = new ArrayList<>();

  @Expose
  private List<HCIConnectionScoreGroup> retConGrpL = new ArrayList<>();

  @Expose
  private List<HCIConnection> retConL = new ArrayList<>();

  @Expose
  private List<HCIMessage> retGlobMsgL = new ArrayList<>();

  @Expose
  @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
  private HCISOTContext sotCtxt;

  @Expose
  private HCITariffResult trfRes;

  @Expose
  @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
  @DefaultValue("0")
  private Integer bfATS = 0;

  @Expose
  @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
  @DefaultValue("0")
  private Integer bfIOSTS = 0;

  @Expose
  private String fpB;

  @Expose
  private String fpE;

  @Expose
  private String outCtxScrB;

  @Expose
  private String outCtxScrF;

  @Expose
  private String planrtTS;

  @Expose
  private String retCtxScrB;

  @Expose
  private String retCtxScrF;

  @Nullable
  public HCICommon getCommon()
  {
    return common;
  }

  public void setCommon(HCICommon value)
  {
    this.common = value;
  }

  /**
   * Returns the stored list itself, not a copy, so adding to it changes this result directly.
   */
  public List<HCIConnectionScoreGroup> getOutConGrpL()
  {
    return outConGrpL;
  }

  /**
   * Stores the caller's reference as is; later changes to that list show through here.
   */
  public void setOutConGrpL(List<HCIConnectionScoreGroup> value)
  {
    this.outConGrpL = value;
  }

  public List<HCIConnection> getOutConL()
  {
    return outConL;
  }

  public void setOutConL(List<HCIConnection> value)
  {
    this.outConL = value;
  }

  public List<HCIMessage> getOutGlobMsgL()
  {
    return outGlobMsgL;
  }

  public void setOutGlobMsgL(List<HCIMessage> value)
  {
    this.outGlobMsgL = value;
  }

  public List<HCIConnectionScoreGroup> getRetConGrpL()
  {
    return retConGrpL;
  }

  public void setRetConGrpL(List<HCIConnectionScoreGroup> value)
  {
    this.retConGrpL = value;
  }

  public List<HCIConnection> getRetConL()
  {
    return retConL;
  }

  public void setRetConL(List<HCIConnection> value)
  {
    this.retConL = value;
  }

  public List<HCIMessage> getRetGlobMsgL()
  {
    return retGlobMsgL;
  }

  public void setRetGlobMsgL(List<HCIMessage> value)
  {
    this.retGlobMsgL = value;
  }

  @Nullable
  public HCISOTContext getSotCtxt()
  {
    return sotCtxt;
  }

  public void setSotCtxt(HCISOTContext value)
  {
    this.sotCtxt = value;
  }

  @Nullable
  public HCITariffResult getTrfRes()
  {
    return trfRes;
  }

  public void setTrfRes(HCITariffResult value)
  {
    this.trfRes = value;
  }

  /**
   * Unboxing this into an int throws NullPointerException if setBfATS was given null.
   */
  public Integer getBfATS()
  {
    return bfATS;
  }

  public Integer getBfIOSTS()
  {
    return bfIOSTS;
  }

  @Nullable
  public String getFpB()
  {
    return fpB;
  }

  @Nullable
  public String getFpE()
  {
    return fpE;
  }

  @Nullable
  public String getOutCtxScrB()
  {
    return outCtxScrB;
  }

  @Nullable
  public String getOutCtxScrF()
  {
    return outCtxScrF;
  }

  @Nullable
  public String getPlanrtTS()
  {
    return planrtTS;
  }

  @Nullable
  public String getRetCtxScrB()
  {
    return retCtxScrB;
  }

  @Nullable
  public String getRetCtxScrF()
  {
    return retCtxScrF;
  }

  public void setBfATS(Integer value)
  {
    this.bfATS = value;
  }

  public void setBfIOSTS(Integer value)
  {
    this.bfIOSTS = value;
  }

  public void setFpB(String value)
  {
    this.fpB = value;
  }

  public void setFpE(String value)
  {
    this.fpE = value;
  }

  public void setOutCtxScrB(String value)
  {
    this.outCtxScrB = value;
  }

  public void setOutCtxScrF(String value)
  {
    this.outCtxScrF = value;
  }

  public void setPlanrtTS(String value)
  {
    this.planrtTS = value;
  }

  public void setRetCtxScrB(String value)
  {
    this.retCtxScrB = value;
  }

  public void setRetCtxScrF(String value)
  {
    this.retCtxScrF = value;
  }

}
