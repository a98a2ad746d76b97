/*
 * Pairs a LocWalkDetails request with its result. Both fields start null, so either getter may
 * return null until its setter runs.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

public class HCIService_LocWalkDetails
{
  @Expose
  private HCIServiceRequest_LocWalkDetails req;

  @Expose
  private HCIServiceResult_LocWalkDetails res;

  @Nullable
  public HCIServiceRequest_LocWalkDetails getReq()
  {
    return req;
  }

  public void setReq(HCIServiceRequest_LocWalkDetails value)
  {
    this.req = value;
  }

  @Nullable
  public HCIServiceResult_LocWalkDetails getRes()
  {
    return res;
  }

  public void setRes(HCIServiceResult_LocWalkDetails value)
  {
    this.res = value;
  }
}
