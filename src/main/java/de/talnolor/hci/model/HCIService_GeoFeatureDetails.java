/*
 * Pairs a GeoFeatureDetails request with its result in one mutable holder. Both fields start null
 * and are read and replaced through plain getters and setters.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCIService_GeoFeatureDetails
{
  @Expose
  @Extension("VAO.10")
  private HCIServiceRequest_GeoFeatureDetails req;

  @Expose
  @Extension("VAO.10")
  private HCIServiceResult_GeoFeatureDetails res;

  @Nullable
  public HCIServiceRequest_GeoFeatureDetails getReq()
  {
    return req;
  }

  public void setReq(HCIServiceRequest_GeoFeatureDetails value)
  {
    this.req = value;
  }

  @Nullable
  public HCIServiceResult_GeoFeatureDetails getRes()
  {
    return res;
  }

  public void setRes(HCIServiceResult_GeoFeatureDetails value)
  {
    this.res = value;
  }
}
