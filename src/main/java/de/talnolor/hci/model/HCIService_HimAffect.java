/*
 * Pairs a HimAffect request with its result. Both fields start null and are set and read directly,
 * with no check or copy.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

public class HCIService_HimAffect
{
  @Expose
  private HCIServiceRequest_HimAffect req;

  @Expose
  private HCIServiceResult_HimAffect res;

  @Nullable
  public HCIServiceRequest_HimAffect getReq()
  {
    return req;
  }

  public void setReq(HCIServiceRequest_HimAffect value)
  {
    this.req = value;
  }

  @Nullable
  public HCIServiceResult_HimAffect getRes()
  {
    return res;
  }

  public void setRes(HCIServiceResult_HimAffect value)
  {
    this.res = value;
  }
}
