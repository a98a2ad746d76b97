/*
 * Read-only holder of a level: key, id and name, floor, section, map id and map url, and a start
 * and end time with an interval. Only getters are declared, so the class itself never changes
 * these values.
 */
package de.talnolor.data;

public class Level {
    private String key;
    private int startTime;
    private int endTime;
    private String id;
    private String name;
    private int floor;
    private int mapId;
    private int interval;
    private int section;
    private String mapUrl;

    public String getKey() {
        return key;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getInterval() {
        return interval;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSection() {
        return section;
    }

    public int getFloor() {
        return floor;
    }

    public int getMapId() {
        return mapId;
    }

    public String getMapUrl() {
        return mapUrl;
    }
}
