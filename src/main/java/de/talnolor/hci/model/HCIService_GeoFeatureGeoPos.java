/*
 * Pairs a GeoFeatureGeoPos request with its result in one holder. Neither field has an
 * initializer, so each getter returns null until its setter runs.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCIService_GeoFeatureGeoPos
{
  /**
   * Tagged VAO.10, like res below.
   */
  @Expose
  @Extension("VAO.10")
  private HCIServiceRequest_GeoFeatureGeoPos req;

  @Expose
  @Extension("VAO.10")
  private HCIServiceResult_GeoFeatureGeoPos res;

  @Nullable
  public HCIServiceRequest_GeoFeatureGeoPos getReq()
  {
    return req;
  }

  public void setReq(HCIServiceRequest_GeoFeatureGeoPos value)
  {
    this.req = value;
  }

  @Nullable
  public HCIServiceResult_GeoFeatureGeoPos getRes()
  {
    return res;
  }

  public void setRes(HCIServiceResult_GeoFeatureGeoPos value)
  {
    this.res = value;
  }
}
