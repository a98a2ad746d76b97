package de.talnolor.navigation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import de.talnolor.app.ScreenContext;
import de.talnolor.data.Connection2;
import de.talnolor.data.Connection3;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.navigation.api.NavigationEventListener;
import de.talnolor.navigation.api.NavigationListener;
import de.talnolor.navigation.api.NavigationManager;
import de.talnolor.navigation.manager.NavigationEndReason;
import de.talnolor.navigation.manager.NavigationEvent;
import de.talnolor.navigation.manager.NavigationProgressListener;
import de.talnolor.navigation.manager.NavigationStateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Navigates along a connection by its timetable: the current section is the first one whose
 * arrival is still ahead. The progress is checked every 30 s while the navigation runs; when the
 * last arrival has passed, the destination is reached.
 */
class DefaultNavigationManager implements NavigationManager {

    private static final long UPDATE_INTERVAL_MS = 30000;

    /** The connection navigated now in this process, for NavigationUtils.isNavigatingTo. */
    static volatile Connection3 navigatedConnection;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updater = this::update;
    private Connection3 connection;
    private ConnectionRequest request;
    private boolean active;
    private int sectionIndex;
    private ScreenContext screen;

    private final List<de.talnolor.navigation.manager.NavigationListener> listeners = new CopyOnWriteArrayList<>();
    private final List<NavigationProgressListener> progressListeners = new CopyOnWriteArrayList<>();
    private final List<NavigationStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<NavigationListener> navigationListeners = new CopyOnWriteArrayList<>();
    private final List<NavigationEventListener> eventListeners = new CopyOnWriteArrayList<>();

    /**
     * A tracked connection that is not yet finished is being navigated.
     */
    DefaultNavigationManager(Context context, @Nullable Connection3 connection, @Nullable ConnectionRequest request) {
        this.context = context.getApplicationContext();
        this.connection = connection;
        this.request = request;
        if (connection != null && !NavigationUtils.isFinished(connection)) {
            active = true;
            navigatedConnection = connection;
            sectionIndex = findSection(connection);
            handler.postDelayed(updater, UPDATE_INTERVAL_MS);
        }
    }

    @Override
    public void start(Connection3 connection, @Nullable ConnectionRequest request, @Nullable Fragment screen) {
        this.connection = connection;
        this.request = request;
        new ActiveConnectionManager(context).setConnectionWithRequest(connection, request);
        active = true;
        navigatedConnection = connection;
        sectionIndex = findSection(connection);
        fire(NavigationEvent.NAVIGATION_STARTED);
        update();
    }

    @Override
    public void stop() {
        stopNavigation(true);
    }

    @Override
    public void stopNavigation(boolean clearConnection) {
        end(NavigationEvent.NAVIGATION_STOPPED, NavigationEndReason.STOPPED, clearConnection);
    }

    private void end(NavigationEvent event, NavigationEndReason reason, boolean clearConnection) {
        handler.removeCallbacks(updater);
        if (!active) {
            return;
        }
        active = false;
        navigatedConnection = null;
        if (clearConnection) {
            new ActiveConnectionManager(context).clear();
        }
        fire(event);
        for (NavigationStateListener l : stateListeners) {
            l.onNavigationEnded(reason, null);
        }
    }

    /** Moves to the section of the current time and tells the listeners. */
    private void update() {
        handler.removeCallbacks(updater);
        if (!active || connection == null) {
            return;
        }
        if (NavigationUtils.isFinished(connection)) {
            end(NavigationEvent.DESTINATION_REACHED, NavigationEndReason.DESTINATION_REACHED, false);
            return;
        }
        int old = sectionIndex;
        sectionIndex = findSection(connection);
        if (old != sectionIndex) {
            for (de.talnolor.navigation.manager.NavigationListener l : listeners) {
                l.onSectionChanged(old, sectionIndex);
            }
        }
        for (NavigationProgressListener l : progressListeners) {
            l.onProgressChanged(sectionIndex, getRemainingDistance());
        }
        for (NavigationStateListener l : stateListeners) {
            l.onProgressChanged(sectionIndex, getRemainingDistance());
        }
        for (NavigationEventListener l : eventListeners) {
            l.onNavigationUpdate(sectionIndex, getNextStopIndex());
        }
        if (screen == null) {
            for (NavigationListener l : navigationListeners) {
                l.onBackgroundNavigation();
            }
        }
        handler.postDelayed(updater, UPDATE_INTERVAL_MS);
    }

    private void fire(NavigationEvent event) {
        for (de.talnolor.navigation.manager.NavigationListener l : listeners) {
            l.onNavigationEvent(event);
        }
        de.talnolor.navigation.api.NavigationEvent apiEvent = de.talnolor.navigation.api.NavigationEvent.valueOf(event.name());
        for (NavigationEventListener l : eventListeners) {
            l.onNavigationEvent(apiEvent);
        }
    }

    /** The first section whose arrival is still ahead; the last one when all have passed. */
    static int findSection(Connection3 connection) {
        int now = new CurrentTime().getTotalMinutes();
        int day = connection.getDeparture().getDay();
        for (int i = 0; i < connection.getSectionCount(); i++) {
            Connection2 arrival = connection.getSectionAt(i).getArrival();
            if (arrival != null && CurrentTime.create(day, ConnectionUtils.pickTime(arrival, false)).getTotalMinutes() >= now) {
                return i;
            }
        }
        return Math.max(0, connection.getSectionCount() - 1);
    }

    @Override
    public boolean needsConfirmation(Connection3 connection, @Nullable ConnectionRequest request) {
        return new ActiveConnectionManager(context).isReminderNeeded(connection, request);
    }

    @Override
    public void attach(@Nullable ScreenContext screen) {
        this.screen = screen;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isNavigating() {
        return active;
    }

    @Nullable
    @Override
    public Connection3 getConnection() {
        return connection;
    }

    @Nullable
    @Override
    public Connection3 getCurrentConnection() {
        return connection;
    }

    @Nullable
    @Override
    public ConnectionRequest getRequest() {
        return request;
    }

    @Override
    public int getCurrentSectionIndex() {
        return sectionIndex;
    }

    @Override
    public int getLegIndex() {
        return sectionIndex;
    }

    /** Stops within a section are not followed: the next stop is its arrival. */
    @Override
    public int getNextStopIndex() {
        return 0;
    }

    /** There is no position here, so the distance is not known. */
    @Override
    public int getRemainingDistance() {
        return 0;
    }

    @Override
    public void addNavigationListener(NavigationListener listener) {
        navigationListeners.add(listener);
    }

    @Override
    public void addEventListener(NavigationEventListener listener) {
        eventListeners.add(listener);
    }

    @Override
    public void addListener(de.talnolor.navigation.manager.NavigationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(de.talnolor.navigation.manager.NavigationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addListener(NavigationProgressListener listener) {
        progressListeners.add(listener);
    }

    @Override
    public void removeListener(NavigationProgressListener listener) {
        progressListeners.remove(listener);
    }

    @Override
    public void addListener(NavigationStateListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public void removeListener(NavigationStateListener listener) {
        stateListeners.remove(listener);
    }
}
