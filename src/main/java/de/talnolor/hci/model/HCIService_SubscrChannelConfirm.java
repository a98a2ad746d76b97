/*
 * Pairs a SubscrChannelConfirm request with its result. Both fields start null and each setter
 * stores the given reference unchanged, null included.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

public class HCIService_SubscrChannelConfirm
{
  @Expose
  private HCIServiceRequest_SubscrChannelConfirm req;

  @Expose
  private HCIServiceResult_SubscrChannelConfirm res;

  @Nullable
  public HCIServiceRequest_SubscrChannelConfirm getReq()
  {
    return req;
  }

  public void setReq(HCIServiceRequest_SubscrChannelConfirm value)
  {
    this.req = value;
  }

  @Nullable
  public HCIServiceResult_SubscrChannelConfirm getRes()
  {
    return res;
  }

  public void setRes(HCIServiceResult_SubscrChannelConfirm value)
  {
    this.res = value;
  }
}
