package de.talnolor.navigation;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import de.talnolor.app.ScreenContext;
import de.talnolor.data.SectionStop;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.navigation.api.NavigationEventListener;
import de.talnolor.navigation.api.NavigationListener;
import de.talnolor.navigation.api.NavigationManager;
import de.talnolor.navigation.manager.NavigationEndReason;
import de.talnolor.navigation.manager.NavigationEvent;
import de.talnolor.navigation.manager.NavigationProgressListener;
import de.talnolor.navigation.manager.NavigationStateListener;
import de.talnolor.navigation.realtime.NavigationPushReceiver;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.positioning.PositionListener;
import de.talnolor.positioning.RequestManager;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Navigates along a connection by the clock and by the device's position: the current section is
 * the first one whose arrival is still ahead, or a later one where the device already is at one of
 * its stops; the progress never goes back. It is checked every 30 s and on each new position; at
 * the last arrival the destination is reached. While it runs, a push message about the
 * connection's subscription refreshes the connection from the server.
 */
class DefaultNavigationManager implements NavigationManager {

    private static final long UPDATE_INTERVAL_MS = 30000;
    /** The device is at a stop when it is this near to it (meters). */
    static final int STOP_RADIUS = 200;

    /** The connection navigated now in this process, for NavigationUtils.isNavigatingTo. */
    static volatile Itinerary navigatedConnection;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updater = this::update;
    private final PositionListener positionListener = this::onPosition;
    private Itinerary connection;
    private ConnectionRequest request;
    private boolean active;
    private boolean following;
    private int sectionIndex;
    private int passedStops;
    private int remainingDistance;
    @Nullable
    private GeoPoint position;
    @Nullable
    private NavigationPushReceiver pushReceiver;
    private ScreenContext screen;

    /**
     * The listeners of the screens: each one is told what its listener types stand for, whichever
     * type it was added as (the banner adds its listener as a NavigationListener and is told of the
     * progress and the end too).
     */
    private final Set<Object> listeners = new CopyOnWriteArraySet<>();
    private final List<NavigationListener> navigationListeners = new CopyOnWriteArrayList<>();
    private final List<NavigationEventListener> eventListeners = new CopyOnWriteArrayList<>();

    /**
     * A tracked connection that is not yet finished is being navigated.
     */
    DefaultNavigationManager(Context context, @Nullable Itinerary connection, @Nullable ConnectionRequest request) {
        this.context = context.getApplicationContext();
        this.connection = connection;
        this.request = request;
        if (connection != null && !NavigationUtils.isFinished(connection)) {
            active = true;
            navigatedConnection = connection;
            sectionIndex = findSection(connection, new CurrentTime());
            follow(true);
        }
    }

    @Override
    public void start(Itinerary connection, @Nullable ConnectionRequest request, @Nullable Fragment screen) {
        this.connection = connection;
        this.request = request;
        new ActiveConnectionManager(context).setConnectionWithRequest(connection, request);
        active = true;
        navigatedConnection = connection;
        sectionIndex = findSection(connection, new CurrentTime());
        passedStops = 0;
        remainingDistance = 0;
        if (pushReceiver != null) {
            pushReceiver.unregister();
            pushReceiver = null;
        }
        fire(NavigationEvent.NAVIGATION_STARTED);
        follow(true);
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
        follow(false);
        if (clearConnection) {
            new ActiveConnectionManager(context).clear();
        }
        fire(event);
        for (Object l : listeners) {
            if (l instanceof NavigationStateListener) {
                ((NavigationStateListener) l).onNavigationEnded(reason, null);
            }
        }
    }

    /** Starts or stops following the device's position and the push messages of the connection. */
    private void follow(boolean on) {
        if (on == following) {
            return;
        }
        following = on;
        if (on) {
            RequestManager.getInstance(context).addListener(positionListener);
            handler.postDelayed(updater, UPDATE_INTERVAL_MS);
        } else {
            RequestManager.getInstance(context).removeListener(positionListener);
            position = null;
            if (pushReceiver != null) {
                pushReceiver.unregister();
                pushReceiver = null;
            }
        }
    }

    private void onPosition(@Nullable de.talnolor.positioning.LocationResult result) {
        if (result != null) {
            position = result.getGeoPoint();
        }
        update();
    }

    /** Moves on to where the clock and the device's position are, and tells the listeners. */
    private void update() {
        handler.removeCallbacks(updater);
        if (!active || connection == null) {
            return;
        }
        listenForRefresh();
        int[] progress = findProgress(connection, new CurrentTime(), position, sectionIndex, passedStops);
        if (progress == null || NavigationUtils.isFinished(connection)) {
            end(NavigationEvent.DESTINATION_REACHED, NavigationEndReason.DESTINATION_REACHED, false);
            return;
        }
        int old = sectionIndex;
        sectionIndex = progress[0];
        passedStops = progress[1];
        remainingDistance = position != null ? distanceTo(connection.getSectionAt(sectionIndex).getArrival()) : 0;
        ItinerarySection current = connection.getSectionAt(sectionIndex);
        int remainingStops = current instanceof ConnectionLoadable ? ((ConnectionLoadable) current).getStopCount() - passedStops : 0;
        for (Object l : listeners) {
            if (old != sectionIndex && l instanceof de.talnolor.navigation.manager.NavigationListener) {
                ((de.talnolor.navigation.manager.NavigationListener) l).onSectionChanged(old, sectionIndex);
            }
            if (l instanceof NavigationProgressListener) {
                ((NavigationProgressListener) l).onProgressChanged(sectionIndex, remainingDistance);
            }
            if (l instanceof de.talnolor.navigation.core.NavigationListener) {
                ((de.talnolor.navigation.core.NavigationListener) l).onProgressChanged(passedStops, remainingStops);
            }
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

    /** Listens for the push messages of the connection's subscription, once it has one. */
    private void listenForRefresh() {
        if (pushReceiver == null) {
            String sid = SubscriptionStore.findIdByChecksum(context, connection);
            if (sid != null) {
                pushReceiver = new NavigationPushReceiver(context, this, sid);
                pushReceiver.register();
            }
        }
    }

    private int distanceTo(@Nullable SectionStop stop) {
        GeoPoint point = pointOf(stop);
        return point == null ? 0 : distance(position, point);
    }

    private void fire(NavigationEvent event) {
        de.talnolor.navigation.core.NavigationEvent cardEvent = de.talnolor.navigation.core.NavigationEvent.valueOf(event.name());
        for (Object l : listeners) {
            if (l instanceof de.talnolor.navigation.manager.NavigationListener) {
                ((de.talnolor.navigation.manager.NavigationListener) l).onNavigationEvent(event);
            }
            if (l instanceof de.talnolor.navigation.core.NavigationListener) {
                ((de.talnolor.navigation.core.NavigationListener) l).onStateChanged(cardEvent);
            }
        }
        de.talnolor.navigation.api.NavigationEvent apiEvent = de.talnolor.navigation.api.NavigationEvent.valueOf(event.name());
        for (NavigationEventListener l : eventListeners) {
            l.onNavigationEvent(apiEvent);
        }
    }

    /** The first section whose arrival is still ahead; the last one when all have passed. */
    static int findSection(Itinerary connection, CurrentTime now) {
        int day = connection.getDeparture().getDay();
        for (int i = 0; i < connection.getSectionCount(); i++) {
            SectionStop arrival = connection.getSectionAt(i).getArrival();
            if (arrival != null && CurrentTime.create(day, ConnectionUtils.pickTime(arrival, false)).getTotalMinutes() >= now.getTotalMinutes()) {
                return i;
            }
        }
        return Math.max(0, connection.getSectionCount() - 1);
    }

    /**
     * The section and the stops passed in it, from the previous progress on: by the clock (the
     * stops of a ride that it has left), and further on where the position is at a later stop (at
     * the end of a section, the next section begins).
     *
     * @return {section, passed stops}, or null when the position is at the destination
     */
    @Nullable
    static int[] findProgress(Itinerary connection, CurrentTime now, @Nullable GeoPoint position, int section, int passed) {
        int day = connection.getDeparture().getDay();
        int bySection = findSection(connection, now);
        if (bySection > section) {
            section = bySection;
            passed = 0;
        }
        if (section == bySection && connection.getSectionAt(section) instanceof ConnectionLoadable) {
            ConnectionLoadable ride = (ConnectionLoadable) connection.getSectionAt(section);
            for (int k = passed; k < ride.getStopCount() - 1; k++) {
                int left = ConnectionUtils.pickTime(ride.getStopAt(k), true);
                if (left < 0 || CurrentTime.create(day, left).getTotalMinutes() >= now.getTotalMinutes()) {
                    break;
                }
                passed = k + 1;
            }
        }
        if (position == null) {
            return new int[]{section, passed};
        }
        int atSection = -1, atStop = -1;
        for (int i = section; i < connection.getSectionCount(); i++) {
            ItinerarySection s = connection.getSectionAt(i);
            int count = stopCount(s);
            for (int k = i == section ? passed : 0; k < count; k++) {
                GeoPoint point = pointOf(stopAt(s, k));
                if (point != null && distance(position, point) <= STOP_RADIUS) {
                    atSection = i;
                    atStop = k;
                }
            }
        }
        if (atSection < 0) {
            return new int[]{section, passed};
        }
        if (atStop == stopCount(connection.getSectionAt(atSection)) - 1) {
            // at the end of the section: the next one begins there
            return atSection + 1 < connection.getSectionCount() ? new int[]{atSection + 1, 0} : null;
        }
        return new int[]{atSection, atStop};
    }

    /** The stops of a ride; a walk has its start and its end. */
    private static int stopCount(ItinerarySection section) {
        return section instanceof ConnectionLoadable ? ((ConnectionLoadable) section).getStopCount() : 2;
    }

    @Nullable
    private static SectionStop stopAt(ItinerarySection section, int index) {
        if (section instanceof ConnectionLoadable) {
            return ((ConnectionLoadable) section).getStopAt(index);
        }
        return index == 0 ? section.getDeparture() : section.getArrival();
    }

    @Nullable
    private static GeoPoint pointOf(@Nullable SectionStop stop) {
        GeoLocation location = stop != null ? stop.getLocation() : null;
        return location != null ? location.getCoordinate() : null;
    }

    private static int distance(GeoPoint a, GeoPoint b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return Math.round(result[0]);
    }

    @Override
    public void updateConnection(Itinerary updated) {
        if (!active || updated == null) {
            return;
        }
        connection = updated;
        navigatedConnection = updated;
        fire(NavigationEvent.CONNECTION_UPDATED);
        update();
    }

    /**
     * The reminder of the connection needs the device registered at the push server first; a
     * device without a messaging token can't register, so its navigation starts without one.
     */
    @Override
    public boolean needsConfirmation(Itinerary connection, @Nullable ConnectionRequest request) {
        return new ActiveConnectionManager(context).isReminderNeeded(connection, request)
                && !TextUtils.isEmpty(PushRegistrationHandler.getInstance().getToken(context));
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

    @Override
    public boolean isInProgress() {
        return active;
    }

    @Nullable
    @Override
    public Itinerary getConnection() {
        return connection;
    }

    @Nullable
    @Override
    public Itinerary getCurrentConnection() {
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

    @Override
    public int getPassedStopCount() {
        return passedStops;
    }

    /** The first stop of the current section not yet reached. */
    @Override
    public int getNextStopIndex() {
        return passedStops;
    }

    /** The distance from the device's position to the end of the current section; 0 without a position. */
    @Override
    public int getRemainingDistance() {
        return remainingDistance;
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
        listeners.add(listener);
    }

    @Override
    public void removeListener(NavigationProgressListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addListener(NavigationStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(NavigationStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addListener(de.talnolor.navigation.core.NavigationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(de.talnolor.navigation.core.NavigationListener listener) {
        listeners.remove(listener);
    }
}
