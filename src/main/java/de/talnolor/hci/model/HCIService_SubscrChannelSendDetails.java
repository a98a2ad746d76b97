/*
 * Pairs a SubscrChannelSendDetails request with its result. Neither field has an initializer, so
 * both getters are marked @Nullable and return null until set.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

public class HCIService_SubscrChannelSendDetails
{
  @Expose
  private HCIServiceRequest_SubscrChannelSendDetails req;

  @Expose
  private HCIServiceResult_SubscrChannelSendDetails res;

  @Nullable
  public HCIServiceRequest_SubscrChannelSendDetails getReq()
  {
    return req;
  }

  public void setReq(HCIServiceRequest_SubscrChannelSendDetails value)
  {
    this.req = value;
  }

  @Nullable
  public HCIServiceResult_SubscrChannelSendDetails getRes()
  {
    return res;
  }

  public void setRes(HCIServiceResult_SubscrChannelSendDetails value)
  {
    this.res = value;
  }
}
