package de.talnolor.ticketing.web;

import de.talnolor.gson.reflect.TypeToken;

import java.util.List;

/**
 * The type of the stored ticket list, for Gson.
 */
final class TicketListToken extends TypeToken<List<Ticket>> {
}
