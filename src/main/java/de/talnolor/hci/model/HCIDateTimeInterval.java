/*
 * Holds a date-and-time interval as four independent strings for start date, start time, end date
 * and end time. They are stored and returned as given, with no parsing, validation or check that
 * the start comes before the end.
 */
package de.talnolor.hci.model;

import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

/**
 * a interval of date and time
 *
 */
public class HCIDateTimeInterval {
    /**
     * Every field carries the same VAO.10 extension tag and has no initializer, so each getter
     * returns null until its setter is called.
     */
    @Expose
    @Extension("VAO.10")
    private String endDate;
    @Expose
    @Extension("VAO.10")
    private String endTime;
    @Expose
    @Extension("VAO.10")
    private String startDate;
    @Expose
    @Extension("VAO.10")
    private String startTime;

    @Nullable
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String value) {
        this.endDate = value;
    }

    @Nullable
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String value) {
        this.endTime = value;
    }

    @Nullable
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String value) {
        this.startDate = value;
    }

    @Nullable
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String value) {
        this.startTime = value;
    }
}
