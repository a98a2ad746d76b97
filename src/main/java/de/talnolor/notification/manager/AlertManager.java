package de.talnolor.notification.manager;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.data.Itinerary;
import de.talnolor.notification.alerts.ConnectionAlert;

import java.util.ArrayList;
import java.util.List;

/**
 * The connection alerts that are set up.
 */
public class AlertManager {

    private static AlertManager instance;

    private final List<ConnectionAlert> alerts = new ArrayList<>();

    private AlertManager() {
    }

    public static synchronized AlertManager getInstance(Context context) {
        if (instance == null) {
            instance = new AlertManager();
        }
        return instance;
    }

    /**
     * @param departure whether to alert before the departure
     * @param changes   whether to alert before each change
     * @param arrival   whether to alert before the arrival
     */
    public synchronized void addAlert(ConnectionAlert alert, boolean departure, boolean changes, boolean arrival) {
        ConnectionAlert old = findAlert(alert.getConnection());
        if (old != null) {
            alerts.remove(old);
        }
        alert.setOptions(departure, changes, arrival);
        alerts.add(alert);
    }

    /** The alert of the connection (by its key), or null. */
    public synchronized ConnectionAlert findAlert(Itinerary connection) {
        for (ConnectionAlert alert : alerts) {
            if (alert.getConnection() == connection || (connection != null && alert.getConnection() != null
                    && TextUtils.equals(alert.getConnection().getKey(), connection.getKey()))) {
                return alert;
            }
        }
        return null;
    }

    /** A copy, so callers may remove alerts while they go through it. */
    public synchronized List<ConnectionAlert> getAlerts() {
        return new ArrayList<>(alerts);
    }

    public synchronized void removeAlert(ConnectionAlert alert) {
        alerts.remove(alert);
    }
}
