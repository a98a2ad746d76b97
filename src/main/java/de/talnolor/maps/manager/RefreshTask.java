package de.talnolor.maps.manager;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.request.trainsearch.SearchFactory;
import de.talnolor.data.request.trainsearch.SearchStrategy;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;

/**
 * The refresh thread of the live map: asks the server for the vehicles in the visible area, then
 * sleeps until the next cycle is due or it is woken.
 */
class RefreshTask implements Runnable {

    /** Time between two refreshes */
    private static final long INTERVAL_MS = 10000;

    final LiveMapManager manager;
    private volatile boolean cancelled;
    private volatile boolean refreshRequested;

    RefreshTask(LiveMapManager manager) {
        this.manager = manager;
    }

    /** Ends the thread after its current cycle; callers hold this task's monitor. */
    synchronized void cancel() {
        cancelled = true;
        notifyAll();
    }

    /** Makes the thread refresh once more without sleeping. */
    void requestRefresh() {
        refreshRequested = true;
    }

    @Override
    public void run() {
        while (!cancelled) {
            refreshRequested = false;
            requestPositions();
            synchronized (this) {
                if (!cancelled && !refreshRequested) {
                    try {
                        wait(INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    private void requestPositions() {
        GeoPoint[] bounds = manager.highlightPoints;
        if (bounds == null || !manager.isEnabledFlag()) {
            return;
        }
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (GeoPoint point : bounds) {
            minX = Math.min(minX, point.getX());
            maxX = Math.max(maxX, point.getX());
            minY = Math.min(minY, point.getY());
            maxY = Math.max(maxY, point.getY());
        }
        CurrentTime time = manager.referenceTime != null ? manager.referenceTime : new CurrentTime();
        TrainSearchRequest request = new TrainSearchRequest();
        request.setCoordinates(minX, minY, maxX, maxY);
        request.setTime(time);
        request.setZugPosMode(manager.trainFilter.getZugPosMode());
        manager.filterState.applyTo(request);

        SearchStrategy search = SearchFactory.create(manager.context.getContext(), request);
        search.addListener(new LiveMapCallback(manager, time.getTimeMillis()));
        search.searchNearby();
    }
}
