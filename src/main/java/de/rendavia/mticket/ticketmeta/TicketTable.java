/*
 * Data access for the ticket table, built on BaseDao, which provides the db handle used here; the
 * overrides name the table, its ticket_id key and the column values of a Ticket. Rows are found,
 * cleared or updated by purchase ID together with backend key, so the same purchase ID under two
 * backends stays separate. Besides deleting whole rows, it can blank only the template columns or
 * only the Aztec content of a ticket, leaving the rest of the row in place.
 */
package de.rendavia.mticket.ticketmeta;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.database.BaseDao;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.messagelog.SqlPlaceholders;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;
import de.rendavia.mticket.model.ticket.Ticket;

import java.util.ArrayList;
import java.util.List;

public class TicketTable extends BaseDao {
	protected static final String TAG = "c";
    public static final String TICKET_ID_COLUMN = TicketColumn.TICKET_ID.columnName;

    public TicketTable(Context context, DatabaseProvider helper) {
        super(context, helper);
    }

	@Override
	protected final ContentValues fillValues(ContentValues contentValues, Object object) {
		Ticket ticket = (Ticket) object;
		contentValues.put(TicketColumn.TICKET_ID.columnName, ticket.getTicketId());
		contentValues.put(TicketColumn.PURCHASE_ID.columnName, ticket.getPurchaseId());
		contentValues.put(TicketColumn.BACKEND_KEY.columnName, ticket.getBackendKey());
		contentValues.put(TicketColumn.META.columnName, ticket.getMeta());
		contentValues.put(TicketColumn.META_SIGNATURE.columnName, ticket.getMetaSignature());
		contentValues.put(TicketColumn.TEMPLATE.columnName, ticket.getTemplate());
		contentValues.put(TicketColumn.TEMPLATE_SIGNATURE.columnName, ticket.getTemplateSignature());
		contentValues.put(TicketColumn.CERTIFICATE.columnName, ticket.getCertificate());
		contentValues.put(TicketColumn.AZTEC_CONTENT.columnName, ticket.getAztecContent());

		return contentValues;
	}

	@Override
	protected final String getTableName() {
		return "ticket";
	}

	@Override
	protected final String getPrimaryKeyColumn() {
		return TICKET_ID_COLUMN;
	}

	/**
	 * Returns only the first row that matches both purchase ID and backend key, or null when none
	 * matches. The cursor is closed in every case, including when reading a column throws.
	 */
	public final Ticket findTicket(final String purchaseId, final String backendKey) {
		final String whereClause = TicketColumn.PURCHASE_ID.columnName + " = ? " + "AND " + TicketColumn.BACKEND_KEY.columnName + " = ?";
		final String[] whereArgs = {purchaseId, backendKey};
		Cursor tickets = null;
		try {
			// A null projection returns every column, which the getColumnIndex lookups below rely
			// on.
			tickets = db.query("ticket", null, whereClause, whereArgs, null, null, null);
			if (tickets.moveToFirst()) {
				final Ticket ticket = new Ticket();
				ticket.setTicketId(tickets.getString(tickets.getColumnIndex(TICKET_ID_COLUMN)));
				ticket.setPurchaseId(tickets.getString(tickets.getColumnIndex(TicketColumn.PURCHASE_ID.columnName)));
				ticket.setBackendKey(tickets.getString(tickets.getColumnIndex(TicketColumn.BACKEND_KEY.columnName)));
				ticket.setMeta(tickets.getString(tickets.getColumnIndex(TicketColumn.META.columnName)));
				ticket.setMetaSignature(tickets.getString(tickets.getColumnIndex(TicketColumn.META_SIGNATURE.columnName)));
				ticket.setTemplate(tickets.getString(tickets.getColumnIndex(TicketColumn.TEMPLATE.columnName)));
				ticket.setTemplateSignature(tickets.getString(tickets.getColumnIndex(TicketColumn.TEMPLATE_SIGNATURE.columnName)));
				ticket.setCertificate(tickets.getString(tickets.getColumnIndex(TicketColumn.CERTIFICATE.columnName)));
				ticket.setAztecContent(tickets.getString(tickets.getColumnIndex(TicketColumn.AZTEC_CONTENT.columnName)));
				return ticket;
			}
			return null;
		} finally {
			if (tickets != null) {
				tickets.close();
			}
		}
	}

    /**
     * Delete all entries that are not anonymous purchases.
     *
     * @return The number of affected rows.
     */
    @Override
    public final int clear() {
        // Builds a delete that keeps only tickets whose purchase appears in ticket_meta with a
        // true anonymous flag. For example, a ticket whose meta is not anonymous, or which has no
        // meta row at all, is deleted.
        final StringBuilder builder = new StringBuilder();
        builder.append(TicketColumn.PURCHASE_ID.columnName)
                .append(" NOT IN (SELECT ").append(TicketMetaColumn.PURCHASE_ID)
                .append(" FROM ticket_meta")
                .append(" WHERE ").append(TicketMetaColumn.ANONYMOUS).append(")");
        return db.delete("ticket", builder.toString(), null);
    }

    /**
     * Delete Ticket entries by purchase IDs.
     *
     * @param purchaseIds List of purchase IDs.
     * @param backendKey The backend key.
     * @return The number of affected rows.
     */
    public final int deleteTickets(final List<String> purchaseIds, final String backendKey) {
        // An empty list deletes nothing and returns 0 without running a query.
        if (purchaseIds.size() <= 0) {
            return 0;
        }

        /*
         * First row of selectionArgs must be the backend key so that it is matched with the
         * first placeholder. Next rows must be the purchase IDs to match with the following
         * placeholders.
         */
        final List<String> selectionArgs = new ArrayList<String>(purchaseIds.size() + 1);
        selectionArgs.add(backendKey);
        selectionArgs.addAll(purchaseIds);

        // For purchase IDs p1 and p2, the arguments become backendKey, p1, p2, matching the
        // backend placeholder and then the placeholders in the IN list.
        final StringBuilder selection = new StringBuilder();
        selection.append(TicketColumn.BACKEND_KEY.columnName).append(" = ?")
                .append(" AND ")
                .append(TicketColumn.PURCHASE_ID.columnName).append(" IN (");
        SqlPlaceholders.appendPlaceholders(selection, purchaseIds.size());
        selection.append(")");

        return db.delete("ticket",
                selection.toString(),
                selectionArgs.toArray(new String[selectionArgs.size()]));
    }

    /**
	 * Delete Ticket Templates by TicketMetas.
	 *
	 * @param ticketMetaList The list of TicketMetas.
	 * @return The number of affected rows.
	 */
	public final int clearTemplates(final List<BaseTicketMeta> ticketMetaList) {
		int rows = 0;
		if (ticketMetaList == null) {
			return rows;
		}
		// All updates share one transaction. If any update throws, the exception is logged and
		// swallowed, setTransactionSuccessful is never reached, and endTransaction rolls back
		// every update.
		db.beginTransaction();
		try {
			for (final BaseTicketMeta ticketMeta : ticketMetaList) {
				final String purchaseId = ticketMeta.getPurchaseId();
				final String backendKey = ticketMeta.getBackendKey();
				int affectedRows = 0;
				// A meta with a non-null purchase ID gets its template and signature set to SQL
				// NULL; a meta with a null purchase ID is skipped and adds nothing to the count.
				if (purchaseId != null) {
					final ContentValues updateValues = new ContentValues();
					updateValues.putNull(TicketColumn.TEMPLATE.columnName);
					updateValues.putNull(TicketColumn.TEMPLATE_SIGNATURE.columnName);
					final StringBuilder where = new StringBuilder();
					where.append(TicketColumn.BACKEND_KEY.columnName)
							.append(" = ? AND ") // backendKey
							.append(TicketColumn.PURCHASE_ID.columnName)
							.append(" = ?"); // purchaseId
					String[] args = {backendKey, purchaseId};
					String whereClause = where.toString();
					affectedRows = db.update("ticket", updateValues, whereClause, args);
				}
				// rows sums the matched rows across all metas; for example, two metas that each
				// match one row give 2.
				rows += affectedRows;
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			LogCat.e(TAG, e.getClass().getSimpleName() + " in deleteTemplates(List<BaseTicketMeta>): " + e.getMessage());
		} finally {
			db.endTransaction();
		}
		return rows;
	}

	/**
	 * Blanks the Aztec content with an empty string rather than NULL, for the row matching
	 * purchase ID and backend key; the update count is discarded.
	 */
	public final void clearAztecContent(final String purchaseId, final String backendKey) {
		final ContentValues updateValues = new ContentValues();
		updateValues.put(TicketColumn.AZTEC_CONTENT.columnName, "");

		final StringBuilder builder = new StringBuilder();
		builder.append(TicketColumn.PURCHASE_ID.columnName).append(" = ? AND ")
				.append(TicketColumn.BACKEND_KEY.columnName).append(" = ?");
		final String[] args = {purchaseId, backendKey};

		db.update("ticket", updateValues, builder.toString(), args);
	}
}
