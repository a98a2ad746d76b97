package de.talnolor.data;

import de.talnolor.maps.overlay.BatchLoader;
import de.talnolor.push.HciTaskFactory;
import java.util.List;

public class RouteTarget {
    private List<Journey> result;
    private boolean loaded;
    private Object gisData;

    public void setResult(List<Journey> p0) {
        this.result = p0;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load(HciTaskFactory p0, BatchLoader p1) {
    }

    public void setGisData(GisElement p0) {
        this.gisData = p0;
    }
}
