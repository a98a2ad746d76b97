/*
 * Keeps ticket texts under their id in the preference store named at construction, with save, load
 * and delete each handed straight to that store.
 */
package de.talnolor.ticketing.favorites;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.storage.PreferenceStore;

/**
 * Keeps texts (the ticket bodies) by id in a named store.
 */
public class TicketRepository {
    private final PreferenceStore store;

    public TicketRepository(TalnolorActivityHost context, String name) {
        this.store = PreferenceStore.getStore(name);
    }

    public void save(String id, String data) {
        store.put(id, data);
    }

    public String load(String id) {
        return store.getValue(id);
    }

    public void delete(String id) {
        store.remove(id);
    }
}
