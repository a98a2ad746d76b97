/*
 * Mutable holder for one displayed station entry: its view, pixel size, location, heading,
 * departure data, overlay style and titles. All members are plain getters and setters except
 * setTitles, which turns a set into a sorted array. Fields start out null or zero until set.
 */
package de.talnolor.ar;

import android.view.View;

import de.talnolor.data.Departure;
import de.talnolor.data.GeoLocation;

import java.util.Arrays;
import java.util.HashSet;

/**
* Holds the view and the data of one displayed station entry
*/
public class ArViewState {
    private View view;
    private int width;
    private int height;
    private GeoLocation connection;
    private int heading;
    private Departure station;
    private ArItemStyle overlay;

    private String[] titles;

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return this.view;
    }
    public int getWidth() {
        return width;
    }
    public int getHeight() {
        return height;
    }
    public void setConnection(GeoLocation conn) {
        this.connection = conn;
    }
    public GeoLocation getConnection() {
        return this.connection;
    }
    public void setHeading(int heading) {
        this.heading = heading;
    }
    public int getHeading() {
        return heading;
    }
    /**
     * Width and height are only set together here; both stay 0 until this is called.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
    public Departure getStation() {
        return this.station;
    }
    public void setStation(Departure station) {
        this.station = station;
    }
    /**
     * The set is copied into a new array and sorted in natural String order, e.g. {"b", "a"}
     * becomes ["a", "b"]. Null stores null, and an empty set gives an empty array.
     */
    public void setTitles(HashSet<String> titles) {
        if(titles == null) {
            this.titles = null;
        }
        else {
            String[] arr = new String[titles.size()];
            titles.toArray(arr);
            Arrays.sort(arr);
            this.titles = arr;
        }
    }
    public String[] getTitles() {
        return this.titles;
    }
    public void setOverlay(ArItemStyle overlay) {
        this.overlay = overlay;
    }
    public ArItemStyle getOverlay() {
        return overlay;
    }
}
