/*
 * Holds one section of a subscribed connection as nine plain strings: arrival and departure
 * platform, station, station name and time, plus a product name. Every field starts null, each
 * getter is marked @Nullable, and each setter stores its value unchanged.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

public class HCISubscrConSecInfo
{
  @Expose
  private String arrivalPlatform;

  @Expose
  private String arrivalStation;

  @Expose
  private String arrivalStationName;

  /**
   * Times are kept as raw strings; nothing here parses, orders or checks them against each other.
   */
  @Expose
  private String arrivalTime;

  @Expose
  private String departurePlatform;

  @Expose
  private String departureStation;

  @Expose
  private String departureStationName;

  @Expose
  private String departureTime;

  @Expose
  private String productName;

  /**
   * Returns null until setArrivalPlatform runs, since the field has no initializer.
   */
  @Nullable
  public String getArrivalPlatform()
  {
    return arrivalPlatform;
  }

  public void setArrivalPlatform(String value)
  {
    this.arrivalPlatform = value;
  }

  @Nullable
  public String getArrivalStation()
  {
    return arrivalStation;
  }

  public void setArrivalStation(String value)
  {
    this.arrivalStation = value;
  }

  @Nullable
  public String getArrivalStationName()
  {
    return arrivalStationName;
  }

  public void setArrivalStationName(String value)
  {
    this.arrivalStationName = value;
  }

  @Nullable
  public String getArrivalTime()
  {
    return arrivalTime;
  }

  public void setArrivalTime(String value)
  {
    this.arrivalTime = value;
  }

  @Nullable
  public String getDeparturePlatform()
  {
    return departurePlatform;
  }

  public void setDeparturePlatform(String value)
  {
    this.departurePlatform = value;
  }

  @Nullable
  public String getDepartureStation()
  {
    return departureStation;
  }

  public void setDepartureStation(String value)
  {
    this.departureStation = value;
  }

  @Nullable
  public String getDepartureStationName()
  {
    return departureStationName;
  }

  public void setDepartureStationName(String value)
  {
    this.departureStationName = value;
  }

  @Nullable
  public String getDepartureTime()
  {
    return departureTime;
  }

  public void setDepartureTime(String value)
  {
    this.departureTime = value;
  }

  @Nullable
  public String getProductName()
  {
    return productName;
  }

  public void setProductName(String value)
  {
    this.productName = value;
  }

}
