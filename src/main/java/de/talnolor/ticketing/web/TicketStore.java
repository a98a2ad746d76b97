package de.talnolor.ticketing.web;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.talnolor.gson.Gson;
import de.talnolor.gson.GsonBuilder;
import de.talnolor.storage.Preferences;
import de.talnolor.storage.PreferencesFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * (Singleton) class that loads, stores and retrieves tickets. Plus, it can be used to determine if
 * any ticket is currently available.
 */
public class TicketStore {

    /**
     * Singleton instance
     */
    private static TicketStore instance;

    /**
     * Type of tickets when stored into storage
     */
    private static final Type TICKET_LIST_TYPE = new TicketListToken().getType();

    /**
     * Storage for tickets
     */
    private final Preferences ticketStorage = PreferencesFactory.open("tickets");

    /**
     * Current tickets, might be null or empty or not in sync with storage depending on state
     */
    private List<Ticket> tickets;

    /**
     * Gson used for conversion
     */
    private final Gson gson = new GsonBuilder().create();

    /**
     * Get singleton instance of this store.
     * @return ticket store instance.
     */
    public static TicketStore getInstance() {
        if (instance == null)
            instance = new TicketStore();
        return instance;
    }

    /**
     * Internally create ticket store object and initiate storage instance and gson.
     */
    private TicketStore() {

    }

    /**
     * Load tickets from storage into our memory, if it has not been done before (does not update
     * tickets with outdated state in memory).
     */
    private synchronized void loadTickets() {
        if (tickets == null) {
            if (ticketStorage.contains("ticketData"))
                tickets = gson.fromJson(ticketStorage.get("ticketData"), TICKET_LIST_TYPE);
            else
                tickets = new ArrayList<>();
        }
    }

    /**
     * Save tickets from memory into storage, if we have a tickets object other that null.
     */
    private synchronized void saveTickets() {
        if (tickets != null)
            ticketStorage.put("ticketData", gson.toJson(tickets));
    }

    /**
     * Fetch list of all tickets. This may access the disk and might be slow or block - do not use
     * on UI thread.
     * @return list of all tickets. Simply manipulating this list does nothing to the store.
     */
    @WorkerThread
    public synchronized List<Ticket> getTickets() {
        loadTickets();
        return new ArrayList<Ticket>(tickets);
    }

    /**
     * Fetch ticket for unique id.
     * @param id id of ticket
     * @return ticket or null if not found for the given id
     */
    @WorkerThread
    @Nullable
    public Ticket getTicket(@NonNull String id) {
        synchronized (this) {
            loadTickets();
            Iterator<Ticket> i = tickets.iterator();
            while (i.hasNext()) {
                Ticket t = i.next();
                if (id.equals(t.getId()))
                    return t;
            }
            return null;
        }
    }

    /**
     * Delete ticket with id, if it is available.
     * @param id id of ticket to delete
     */
    @WorkerThread
    public void removeTicket(@NonNull String id) {
        synchronized (this) {
            loadTickets();
            Iterator<Ticket> i = tickets.iterator();
            while (i.hasNext()) {
                Ticket t = i.next();
                if (id.equals(t.getId()))
                    i.remove();
            }
            saveTickets();
        }
    }

    /**
     * Update the given ticket in storage.
     * @param t ticket to update, must have an id already existing in storage
     */
    @WorkerThread
    public void updateTicket(@NonNull Ticket t) {
        synchronized (this) {
            loadTickets();
            for (int i = 0; i < tickets.size(); i++) {
                if (t.getId().equals(tickets.get(i).getId())) {
                    tickets.set(i, t);
                    saveTickets();
                    return;
                }
            }
        }
    }

    /**
     * Add a new ticket to storage, must have a new id that does not exist in ticket store
     * @param t new ticket, with an id that does not conflict
     */
    @WorkerThread
    public synchronized void addTicket(@NonNull Ticket t) {
        loadTickets();
        if (getTicket(t.getId()) != null) {
            throw new IllegalArgumentException("Duplicate id " + t.getId());
        }
        tickets.add(t);
        saveTickets();
    }
}
