/*
 * Holds the settings of one subscribed connection: per-section details, monitor flags, service
 * days, a hysteresis setting, attribute strings and notification switches. Each getter returns the
 * stored reference and each setter replaces it, with no checks between fields.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCISubscrCon
{
  /**
   * Both lists start empty, so a new object never returns null for them until a setter stores
   * null.
   */
  @Expose
  private List<HCISubscrConSecInfo> connectionInfo = new ArrayList<>();

  @Expose
  private List<HCISubscrMonitorFlags> monitorFlags = new ArrayList<>();

  @Expose
  private HCISubscrDays serviceDays;

  @Expose
  private String ctxRecon;

  @Expose
  private String data;

  @Expose
  private String negativeAttributes;

  @DefaultValue("false")
  @Expose
  @Extension("HCSS.1.10")
  private Boolean notifyArrival = false;

  /**
   * Held as a boxed Integer, so unboxing it throws NullPointerException if it was set to null.
   */
  @DefaultValue("10")
  @Expose
  @Extension("HCSS.1.10")
  private Integer notifyArrivalPreviewTime = 10;

  @DefaultValue("false")
  @Expose
  @Extension("HCSS.1.10")
  private Boolean notifyDeparture = false;

  @Expose
  private String positiveAttributes;

  @DefaultValue("false")
  @Expose
  private Boolean withIStops = false;

  public List<HCISubscrConSecInfo> getConnectionInfo()
  {
    return connectionInfo;
  }

  public void setConnectionInfo(List<HCISubscrConSecInfo> value)
  {
    this.connectionInfo = value;
  }

  /**
   * Reads the hysteresis field, which is declared further down; Java allows a field to be used
   * before its declaration in the class body.
   */
  @Nullable
  public HCISubscrHysteresisCon getHysteresis()
  {
    return hysteresis;
  }

  public void setHysteresis(HCISubscrHysteresisCon value)
  {
    this.hysteresis = value;
  }

  public List<HCISubscrMonitorFlags> getMonitorFlags()
  {
    return monitorFlags;
  }

  public void setMonitorFlags(List<HCISubscrMonitorFlags> value)
  {
    this.monitorFlags = value;
  }

  /**
   * Has no initializer, so getHysteresis returns null until setHysteresis runs.
   */
  @Expose
  private HCISubscrHysteresisCon hysteresis;

  public HCISubscrDays getServiceDays()
  {
    return serviceDays;
  }

  public void setServiceDays(@NonNull HCISubscrDays value)
  {
    this.serviceDays = value;
  }

  public String getCtxRecon()
  {
    return ctxRecon;
  }

  public void setCtxRecon(@NonNull String value)
  {
    this.ctxRecon = value;
  }

  @Nullable
  public String getData()
  {
    return data;
  }

  public void setData(String value)
  {
    this.data = value;
  }

  @Nullable
  public String getNegativeAttributes()
  {
    return negativeAttributes;
  }

  public void setNegativeAttributes(String value)
  {
    this.negativeAttributes = value;
  }

  public Boolean getNotifyArrival()
  {
    return notifyArrival;
  }

  public void setNotifyArrival(Boolean value)
  {
    this.notifyArrival = value;
  }

  public Integer getNotifyArrivalPreviewTime()
  {
    return notifyArrivalPreviewTime;
  }

  public void setNotifyArrivalPreviewTime(Integer value)
  {
    this.notifyArrivalPreviewTime = value;
  }

  public Boolean getNotifyDeparture()
  {
    return notifyDeparture;
  }

  public void setNotifyDeparture(Boolean value)
  {
    this.notifyDeparture = value;
  }

  @Nullable
  public String getPositiveAttributes()
  {
    return positiveAttributes;
  }

  public void setPositiveAttributes(String value)
  {
    this.positiveAttributes = value;
  }

  public Boolean getWithIStops()
  {
    return withIStops;
  }

  public void setWithIStops(Boolean value)
  {
    this.withIStops = value;
  }
}
