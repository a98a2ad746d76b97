package de.talnolor.data;

public class JourneyItem {
    private int stopCount;
    private boolean directional;
    private boolean loaded;
    private int count;
    private int sectionCount;
    private int attributes;

    public int getStopCount() {
        return stopCount;
    }

    public Object getDate() {
        return null;
    }

    public Connection2 getStop(int p0) {
        return null;
    }

    public Object getGisRoute() {
        return null;
    }

    public boolean isDirectional() {
        return directional;
    }

    public Object getGis() {
        return null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getCount() {
        return count;
    }

    public Object getConnectionAt(int p0) {
        return null;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public Connection2 getSection(int p0) {
        return null;
    }

    public int getAttributes() {
        return attributes;
    }
}
