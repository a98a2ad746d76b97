/*
 * Static helpers that write downloaded tickets into the ticket and ticket-meta tables and take
 * them out again. storeTickets stamps each ticket and its meta with the active backend key before
 * inserting them. deleteTickets strips only the template data and keeps the metas, while
 * removeTicketMetas drops both kinds of row for a set of purchases. Each call builds its own table
 * objects from the DatabaseProvider instance for the given context.
 */
package de.rendavia.mticket.ticketmeta;

import android.content.Context;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.AnalyticsReporter;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.NameValue;
import de.rendavia.mticket.model.log.LogEntry;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.model.ticket.Ticket;
import de.rendavia.mticket.model.ticket.TicketTemplate;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TicketStorageHelper {

    private static final String TAG = "e";

    private TicketStorageHelper() {
    }

    /**
     * A null map is a no-op. The map key is the purchase ID and overwrites whatever purchase ID
     * the ticket carried. The backend key is read once, so all entries share it.
     */
    public static void storeTickets(final Context context, final Map<String, Ticket> tickets) {
        if (tickets != null) {
            final TicketTable ticketTable = new TicketTable(context, DatabaseProvider.getInstance(context));
            final TicketMetaTable ticketMetaTable = new TicketMetaTable(context, DatabaseProvider.getInstance(context));
            final String backendKey = BackendManager.getActiveBackend().getKey();
            for (final Map.Entry<String, Ticket> entry : tickets.entrySet()) {
                try {
                    final Ticket ticket = entry.getValue();
                    ticket.setPurchaseId(entry.getKey());
                    ticket.setBackendKey(backendKey);
                    ticketTable.insert(ticket);
                    final BaseTicketMeta ticketMeta = ticket.getTicketMeta();
                    final TicketTemplate ticketTemplate = ticket.getTicketTemplate();
                    // The meta records whether a template arrived with this ticket; the overview
                    // uses this flag to decide whether a tap opens the ticket screen.
                    final boolean hasTemplate = ticketTemplate != null;
                    if (ticketMeta != null) {
                        ticketMeta.setBackendKey(backendKey);
                        ticketMeta.setHasTemplate(hasTemplate);
                        ticketMetaTable.insert(ticketMeta);
                    }
                    // Only tickets with a template count as downloaded, and only they send a
                    // confirmation analytics event carrying the purchase ID.
                    if (hasTemplate) {
                        final LogEntry logEntry = new LogEntry();
                        logEntry.setMessageCode("ticket_download_confirm");
                        logEntry.setMessage("Ticket " + ticketTemplate.getPurchaseId() + " wurde erfolgreich heruntergeladen.");
                        logEntry.addParam(new NameValue("ticket_id", ticketTemplate.getPurchaseId()));
                        logEntry.addDeviceParams();
                        AnalyticsReporter.report(context, logEntry);
                    }
                } catch (final RuntimeException e) {
                    final StringWriter stringWriter = new StringWriter();
                    final PrintWriter printer = new PrintWriter(stringWriter);
                    e.printStackTrace(printer);
                    printer.flush();
                    final LogEntry logEntry = AnalyticsReporter.createDisplayFailureEvent(entry.getKey(), e.getClass().getSimpleName() + " in TicketStorageHelper.storeTickets(). Message: " + e.getMessage() +
                            " StackTrace: " + stringWriter.toString());
                    AnalyticsReporter.report(context, logEntry);
                    throw e;
                }
            }
        }
    }

    /**
     * Drops template data but keeps the tickets and metas. Templates are cleared per meta using
     * each meta's own backend key; then every meta is flagged as having no template and saved.
     * Null input is a no-op.
     */
    public static void deleteTickets(Context context, List<BaseTicketMeta> ticketMetas) {
        if (ticketMetas == null) {
            return;
        }
        new TicketTable(context, DatabaseProvider.getInstance(context)).clearTemplates(ticketMetas);
        for (final BaseTicketMeta ticketMeta : ticketMetas) {
            LogCat.v(TAG, "Deleting TicketTemplate of TicketId " + ticketMeta.getPurchaseId());
            ticketMeta.setHasTemplate(false);
        }
        final TicketMetaTable ticketMetaTable = new TicketMetaTable(context, DatabaseProvider.getInstance(context));
        ticketMetaTable.saveAll(ticketMetas);
    }

    /**
     * Remove TicketMeta entries and related Ticket entries from persistent storage.
     *
     * @param context specifies the <code>Context</code> (used to get a database instance).
     * @param ticketMetas specifies a <code>List</code> of <code>BaseTicketMeta</code> instances to
     *                    be removed.
     */
    public static void removeTicketMetas(final Context context,
            final List<BaseTicketMeta> ticketMetas) {
        if (ticketMetas == null) {
            return;
        }

        final List<String> purchaseIds = new ArrayList<String>(ticketMetas.size());
        for (final BaseTicketMeta ticketMeta : ticketMetas) {
            purchaseIds.add(ticketMeta.getPurchaseId());
        }

        // Unlike deleteTickets, rows here are matched by the active backend key, not by each
        // meta's own key.
        final String backendKey = BackendManager.getActiveBackend().getKey();

        // Metas are deleted before tickets. With an empty list, the ticket delete returns early
        // without touching the table.
        new TicketMetaTable(context, DatabaseProvider.getInstance(context))
                .deleteByPurchaseIds(purchaseIds, backendKey);
        new TicketTable(context, DatabaseProvider.getInstance(context))
                .deleteTickets(purchaseIds, backendKey);
    }
}
