/*
 * Holds when a subscription applies: begin and end date and time, monitored and selected days,
 * selected weekdays, a pause span and a no-message span, all as plain strings. Each setter stores
 * its value unchanged and each getter returns it.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

public class HCISubscrDays
{
  @Expose
  private String beginDate;

  @Expose
  private String beginTime;

  @Expose
  private String endDate;

  @Expose
  private String endTime;

  @Expose
  private String monitoredDays;

  @Expose
  private String noMsgFrom;

  /**
   * Dates and times are raw strings, so nothing here checks that a begin value comes before its
   * end or that noMsgFrom precedes noMsgTo.
   */
  @Expose
  private String noMsgTo;

  @Expose
  private String pauseBegin;

  @Expose
  private String pauseEnd;

  @Expose
  private String selectedDays;

  @Expose
  private String selectedWeekdays;

  public String getBeginDate()
  {
    return beginDate;
  }

  public void setBeginDate(@NonNull String value)
  {
    this.beginDate = value;
  }

  @Nullable
  public String getBeginTime()
  {
    return beginTime;
  }

  public void setBeginTime(String value)
  {
    this.beginTime = value;
  }

  @Nullable
  public String getEndDate()
  {
    return endDate;
  }

  public void setEndDate(String value)
  {
    this.endDate = value;
  }

  @Nullable
  public String getEndTime()
  {
    return endTime;
  }

  public void setEndTime(String value)
  {
    this.endTime = value;
  }

  @Nullable
  public String getMonitoredDays()
  {
    return monitoredDays;
  }

  public void setMonitoredDays(String value)
  {
    this.monitoredDays = value;
  }

  @Nullable
  public String getNoMsgFrom()
  {
    return noMsgFrom;
  }

  public void setNoMsgFrom(String value)
  {
    this.noMsgFrom = value;
  }

  @Nullable
  public String getNoMsgTo()
  {
    return noMsgTo;
  }

  public void setNoMsgTo(String value)
  {
    this.noMsgTo = value;
  }

  @Nullable
  public String getPauseBegin()
  {
    return pauseBegin;
  }

  public void setPauseBegin(String value)
  {
    this.pauseBegin = value;
  }

  @Nullable
  public String getPauseEnd()
  {
    return pauseEnd;
  }

  public void setPauseEnd(String value)
  {
    this.pauseEnd = value;
  }

  @Nullable
  public String getSelectedDays()
  {
    return selectedDays;
  }

  public void setSelectedDays(String value)
  {
    this.selectedDays = value;
  }

  @Nullable
  public String getSelectedWeekdays()
  {
    return selectedWeekdays;
  }

  public void setSelectedWeekdays(String value)
  {
    this.selectedWeekdays = value;
  }

}
