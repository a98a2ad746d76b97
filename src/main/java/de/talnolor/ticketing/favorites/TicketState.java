package de.talnolor.ticketing.favorites;

import de.talnolor.app.TalnolorActivityHost;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The state of the running ticket process: values and object ids that the ticket server sent.
 * It is one for the app and is reset whenever a process starts or is left.
 */
public class TicketState {
    private static final Hashtable<String, String> values = new Hashtable<>();
    private static final Hashtable<String, String> objects = new Hashtable<>();

    /**
     * A view of the app's ticket state for the given host.
     */
    public TicketState(TalnolorActivityHost context) {
    }

    public static synchronized void reset() {
        values.clear();
        objects.clear();
    }

    public String getValue(String name) {
        return name == null ? null : values.get(name);
    }

    public static void setValue(String name, String value) {
        if (name == null) {
            return;
        }
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }

    public static void addObject(String id) {
        if (id != null) {
            objects.put(id, id);
        }
    }

    public Enumeration<String> getObjectIds() {
        return objects.keys();
    }
}
