/*
 * Reads and writes rows of "ticket_meta" through BaseDao: fillValues turns a BaseTicketMeta into
 * ContentValues, and readMeta turns a cursor row back into one. Most queries are limited to the
 * backend that BackendManager reports as active at call time. They split tickets into unexpired
 * and expired by comparing an effective end time with SyncState's server clock. Anonymous tickets
 * are guarded: deleteItem skips them, and clear removes only non-anonymous rows. Booleans are
 * stored as 1/0 and parameters as Gson JSON, which is the form readMeta expects when reading them
 * back.
 */
package de.rendavia.mticket.ticketmeta;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.database.BaseDao;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.messagelog.BaseTableDao;
import de.rendavia.mticket.messagelog.SqlPlaceholders;
import de.rendavia.mticket.model.checkout2.CartItem;
import de.rendavia.mticket.model.ticket.BaseTicketMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the ticket_meta table.
 */
public class TicketMetaTable extends BaseDao {

    private static final String TAG = "a";

    /**
     * Primary key column name, also returned by getPrimaryKeyColumn.
     */
    public static final String META_ID_COLUMN = TicketMetaColumn.META_ID.columnName;

    /**
     * Default order for queryTickets: earliest validity begin first, ties broken by purchase time
     * and then by validity end.
     */
    private static final String ORDER_ASC = TicketMetaColumn.VALIDITY_BEGIN.columnName + " ASC, " + TicketMetaColumn.PURCHASE_DATETIME.columnName + " ASC, " + TicketMetaColumn.VALIDITY_END.columnName + " ASC";

    /**
     * The same keys reversed, so expired tickets come newest first.
     */
    private static final String ORDER_DESC = TicketMetaColumn.VALIDITY_BEGIN.columnName + " DESC, " + TicketMetaColumn.PURCHASE_DATETIME.columnName + " DESC, " + TicketMetaColumn.VALIDITY_END.columnName + " DESC";


    /**
     * Anonymous tickets are never deleted.
     */
    @Override
    public final int deleteItem(Object item) {
        BaseTicketMeta itemMeta = (BaseTicketMeta) item;

        // An anonymous item reports 0 rows deleted and never reaches the base delete; a null item
        // is passed on unchanged.
        if (itemMeta != null && itemMeta.isAnonymous()) {
            return 0;
        }

        return super.deleteItem(itemMeta);
    }

    /**
     * Deletes all non-anonymous tickets.
     */
    @Override
    public final int clear() {
        // Not scoped by backend, so the non-anonymous rows of every backend are removed; the count
        // of deleted rows is returned.
        return db.delete(getTableName(), TicketMetaColumn.ANONYMOUS.columnName + " = 0", null);
    }

    public final boolean hasAnonymousTicket() {
        // The bare anonymous column acts as a boolean, true for any non-zero value such as the 1
        // that fillValues writes.
        final String where = TicketMetaColumn.BACKEND_KEY.columnName + " = ? AND " + TicketMetaColumn.ANONYMOUS.columnName;
        final String[] whereArgs = new String[]{
                BackendManager.getActiveBackend().getKey()
        };
        Cursor c = null;
        try {
            c = db.query(getTableName(), new String[]{
                    META_ID_COLUMN
            }, where, whereArgs, null, null, null, "1");
            return c.moveToFirst();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    protected final ContentValues fillValues(ContentValues values, Object item) {
        BaseTicketMeta meta = (BaseTicketMeta) item;
        values.put(TicketMetaColumn.META_ID.columnName, meta.getMetaId());
        values.put(TicketMetaColumn.PURCHASE_ID.columnName, meta.getPurchaseId());
        values.put(TicketMetaColumn.BACKEND_KEY.columnName, meta.getBackendKey());
        values.put(TicketMetaColumn.TITLE.columnName, meta.getTitle());
        values.put(TicketMetaColumn.DESCRIPTION.columnName, meta.getDescription());
        // Stored as 1/0; readMeta treats only 1 as true.
        values.put(TicketMetaColumn.ANONYMOUS.columnName, meta.isAnonymous() ? 1 : 0);
        values.put(TicketMetaColumn.CUSTOMER_CODE.columnName, meta.getCustomerCode());
        values.put(TicketMetaColumn.VU_NAME.columnName, meta.getVuName());
        values.put(TicketMetaColumn.VU_ROLE.columnName, meta.getVuRole());
        values.put(TicketMetaColumn.VALIDITY_BEGIN.columnName, meta.getValidityBegin());
        values.put(TicketMetaColumn.VALIDITY_END.columnName, meta.getValidityEnd());
        values.put(TicketMetaColumn.DISPLAY_VALID_END.columnName, meta.getDisplayValidEnd());
        values.put(TicketMetaColumn.DISPLAY_TICKET_TEMPLATE_END.columnName, meta.getDisplayTicketTemplateEnd());
        values.put(TicketMetaColumn.VALID_DATETIME_STRING.columnName, meta.getValidDatetimeString());
        values.put(TicketMetaColumn.DISTRIBUTION_METHOD.columnName, meta.getDistributionMethod());
        values.put(TicketMetaColumn.PURCHASE_DATETIME.columnName, meta.getPurchaseDatetime());
        values.put(TicketMetaColumn.HAS_TEMPLATE.columnName, meta.hasTemplate() ? 1 : 0);
        // Parameters are kept as a JSON string and parsed back into a CartItem by readMeta with
        // the same Gson instance.
        values.put(TicketMetaColumn.PARAMETERS.columnName, GsonProvider.getGson().toJson(meta.getParameters()));
        values.put(TicketMetaColumn.MASTER_TYPE.columnName, meta.getMasterType());
        values.put(TicketMetaColumn.PRICE.columnName, meta.getPrice());
        values.put(TicketMetaColumn.VAT.columnName, meta.getVat());
        values.put(TicketMetaColumn.CURRENCY.columnName, meta.getCurrency());
        values.put(TicketMetaColumn.DEVICE_IDENTIFIER.columnName, meta.getDeviceIdentifier());
        return values;
    }

    public TicketMetaTable(final Context context, final DatabaseProvider databaseHelper) {
        super(context, databaseHelper);

    }

    /**
     * Constructs a {@link BaseTicketMeta} from cursor. Optional columns missing from the cursor are not set in the
     * returned ticket meta; null display end dates are set to -1.
     *
     * @param cursor the cursor with ticket meta data set
     * @return the created ticket meta instance
     */
    public static BaseTicketMeta readMeta(Cursor cursor) {
        BaseTicketMeta meta = new BaseTicketMeta();
        meta.setMetaId(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.META_ID.columnName)));
        meta.setPurchaseId(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.PURCHASE_ID.columnName)));
        meta.setBackendKey(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.BACKEND_KEY.columnName)));
        meta.setTitle(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.TITLE.columnName)));
        meta.setDescription(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.DESCRIPTION.columnName)));
        // Any stored value other than 1 reads as not anonymous.
        meta.setAnonymous(cursor.getInt(cursor.getColumnIndex(TicketMetaColumn.ANONYMOUS.columnName)) == 1);
        meta.setCustomerCode(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.CUSTOMER_CODE.columnName)));
        meta.setVuName(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.VU_NAME.columnName)));
        meta.setVuRole(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.VU_ROLE.columnName)));
        meta.setValidityBegin(cursor.getLong(cursor.getColumnIndex(TicketMetaColumn.VALIDITY_BEGIN.columnName)));
        meta.setValidityEnd(cursor.getLong(cursor.getColumnIndex(TicketMetaColumn.VALIDITY_END.columnName)));
        // A null display end becomes -1 in memory; the expiry queries treat stored values of 0 or
        // below like null and fall back to validity_end.
        if (!cursor.isNull(cursor.getColumnIndex(TicketMetaColumn.DISPLAY_VALID_END.columnName))) {
            meta.setDisplayValidEnd(cursor.getLong(cursor.getColumnIndex(TicketMetaColumn.DISPLAY_VALID_END.columnName)));
        } else {
            meta.setDisplayValidEnd(-1L);
        }
        if (!cursor.isNull(cursor.getColumnIndex(TicketMetaColumn.DISPLAY_TICKET_TEMPLATE_END.columnName))) {
            meta.setDisplayTicketTemplateEnd(cursor.getLong(cursor.getColumnIndex(TicketMetaColumn.DISPLAY_TICKET_TEMPLATE_END.columnName)));
        } else {
            meta.setDisplayTicketTemplateEnd(-1L);
        }
        meta.setValidDatetimeString(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.VALID_DATETIME_STRING.columnName)));
        meta.setDistributionMethod(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.DISTRIBUTION_METHOD.columnName)));
        meta.setPurchaseDatetime(cursor.getLong(cursor.getColumnIndex(TicketMetaColumn.PURCHASE_DATETIME.columnName)));
        meta.setHasTemplate(cursor.getInt(cursor.getColumnIndex(TicketMetaColumn.HAS_TEMPLATE.columnName)) == 1);

        final String parameters = cursor.getString(cursor.getColumnIndex(TicketMetaColumn.PARAMETERS.columnName));
        meta.setParameters(GsonProvider.getGson().fromJson(parameters, CartItem.class));

        // getColumnIndex gives -1 when the cursor lacks a column, so these optional fields stay
        // unset for cursors built without them.
        final int masterTypeColumn = cursor.getColumnIndex(TicketMetaColumn.MASTER_TYPE.columnName);
        if (masterTypeColumn != -1) {
            meta.setMasterType(cursor.getString(masterTypeColumn));
        }
        final int priceColumn = cursor.getColumnIndex(TicketMetaColumn.PRICE.columnName);
        if (priceColumn != -1) {
            meta.setPrice(cursor.getString(priceColumn));
        }
        final int vatColumn = cursor.getColumnIndex(TicketMetaColumn.VAT.columnName);
        if (vatColumn != -1) {
            meta.setVat(cursor.getString(vatColumn));
        }
        final int currencyColumn = cursor.getColumnIndex(TicketMetaColumn.CURRENCY.columnName);
        if (currencyColumn != -1) {
            meta.setCurrency(cursor.getString(currencyColumn));
        }
        final int deviceIdentifierColumn = cursor.getColumnIndex(TicketMetaColumn.DEVICE_IDENTIFIER.columnName);
        if (deviceIdentifierColumn != -1) {
            meta.setDeviceIdentifier(cursor.getString(deviceIdentifierColumn));
        }

        return meta;
    }

    @Override
    protected final String getPrimaryKeyColumn() {
        return META_ID_COLUMN;
    }

    public final int deleteByPurchaseIds(final List<String> purchaseIds, final String backend) {
        // With no ids there is nothing to delete, so 0 is returned without touching the database;
        // a null list throws from size().
        if (purchaseIds.size() <= 0) {
            return 0;
        }

        // The argument order must follow the placeholders: backend first, then one per id; for
        // example, ids [p1, p2] give args [backend, p1, p2].
        List<String> args = new ArrayList<>(purchaseIds.size() + 1);
        args.add(backend);
        args.addAll(purchaseIds);
        StringBuilder sb = new StringBuilder();
        sb.append(TicketMetaColumn.BACKEND_KEY.columnName).append(" = ? AND ");
        sb.append(TicketMetaColumn.PURCHASE_ID.columnName).append(" IN (");
        SqlPlaceholders.appendPlaceholders(sb, purchaseIds.size());
        sb.append(")");
        // Returns the number of deleted rows; unlike deleteItem, this does not spare anonymous
        // tickets.
        return db.delete(getTableName(), sb.toString(), args.toArray(new String[args.size()]));
    }

    public final List<String> getPurchaseIds(String backend) {
        final List<String> purchaseIds = new ArrayList<String>();
        final String filter = TicketMetaColumn.BACKEND_KEY.columnName + " = ?";
        final String[] filterArgs = new String[]{
                backend,
        };
        // One entry per matching row in query order, with no anonymous or expiry filter.
        final Cursor cursor = db.query(getTableName(), new String[]{
                TicketMetaColumn.PURCHASE_ID.columnName,
        }, filter, filterArgs, null, null, null);
        while (cursor.moveToNext()) {
            purchaseIds.add(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.PURCHASE_ID.columnName)));
        }
        cursor.close();
        return purchaseIds;
    }

    public final BaseTicketMeta findByPurchaseId(final String purchaseId) {
        BaseTicketMeta purchaseTicketMeta = null;

        if (purchaseId == null) {
            // Null is rejected before any query is built.
            throw new NullPointerException("purchaseId == null");
        }

        final String where = TicketMetaColumn.PURCHASE_ID.columnName + " = ? AND " + TicketMetaColumn.BACKEND_KEY.columnName + " = ?";
        final String[] whereArgs = new String[]{
                purchaseId,
                BackendManager.getActiveBackend().getKey()
        };
        // All columns are fetched so that readMeta finds every field it reads.
        Cursor cursor = db.query(getTableName(), null, where, whereArgs, null, null, null);

        // Only the first row is used; with no match the result stays null.
        if (cursor.moveToFirst()) {
            purchaseTicketMeta = readMeta(cursor);
        }

        cursor.close();

        return purchaseTicketMeta;
    }

    /**
     * Returns a list of all {@link BaseTicketMeta ticketMeta} of the active backend, expired or not.
     *
     * @return a list of all {@link BaseTicketMeta ticketMeta}.
     */
    public final List<BaseTicketMeta> getTicketsForBackend() {
        final List<BaseTicketMeta> purchaseTicketMetaList = new ArrayList<>();
        final String BACKEND_SELECTION = TicketMetaColumn.BACKEND_KEY.columnName + " = ?";
        // Newest validity begin first, then newest purchase.
        final String ORDER_BY = TicketMetaColumn.VALIDITY_BEGIN.columnName + " DESC, " + TicketMetaColumn.PURCHASE_DATETIME + " DESC";
        Cursor cursor = db.query(getTableName(), null, BACKEND_SELECTION, new String[]{
                BackendManager.getActiveBackend().getKey()
        }, null, null, ORDER_BY);
        addAllFromCursor(cursor, purchaseTicketMetaList);
        return purchaseTicketMetaList;
    }

    /**
     * Reads from the cursor's current position to its end and then closes it, so the cursor cannot
     * be reused afterwards.
     */
    private static void addAllFromCursor(Cursor cursor, List<BaseTicketMeta> purchaseTicketMetaList) {
        while (cursor.moveToNext()) {
            purchaseTicketMetaList.add(readMeta(cursor));
        }
        cursor.close();
    }

    public final List<BaseTicketMeta> getAllTickets() {
        // Same result as queryTickets with no filter: the unexpired tickets of the active backend
        // in ORDER_ASC order.
        return queryTickets(null, null, null, null);
    }

    /**
     * Returns the not yet expired tickets of the active backend, optionally filtered by the given selection.
     */
    public final List<BaseTicketMeta> queryTickets(final String selection, final String[] selectionArgs, final String limit, String orderBy) {
        final List<BaseTicketMeta> purchaseTicketMetaList = new ArrayList<>();
        // The effective end is display_valid_end when that is set and positive, otherwise
        // validity_end; for example, display_valid_end 0 with validity_end 5000 at server time
        // 4000 gives 5000 > 4000, so the ticket is kept.
        String where = TicketMetaColumn.BACKEND_KEY.columnName + " = ? AND ";
        where += "CASE WHEN " + TicketMetaColumn.DISPLAY_VALID_END.columnName + " IS NOT NULL AND " + TicketMetaColumn.DISPLAY_VALID_END.columnName + " > 0 THEN " + TicketMetaColumn.DISPLAY_VALID_END.columnName;
        where += " ELSE " + TicketMetaColumn.VALIDITY_END.columnName + " END > " + String.valueOf(SyncState.getServerTimeMillis());
        // Only the backend key is bound; the server time is placed in the SQL text as a number.
        String[] whereArgs = new String[]{
                BackendManager.getActiveBackend().getKey(),
        };
        // The selection's placeholders follow the backend placeholder in the SQL, so its args are
        // joined after whereArgs by concatArgs.
        if (selection != null && selection.length() > 0) {
            where += " AND " + selection;
            whereArgs = BaseTableDao.concatArgs(whereArgs, selectionArgs);
        }
        // A null orderBy falls back to ORDER_ASC; a null limit adds no LIMIT clause.
        if (orderBy == null) {
            orderBy = ORDER_ASC;
        }
        Cursor cursor = null;
        try {
            cursor = db.query(getTableName(), null, where, whereArgs, null, null, orderBy, limit);
            addAllFromCursor(cursor, purchaseTicketMetaList);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return purchaseTicketMetaList;
    }

    /**
     * Returns all {@link BaseTicketMeta tickets} that are already expired.
     *
     * @return list containing all expired tickets
     */
    public final List<BaseTicketMeta> getExpiredTickets() {
        final List<BaseTicketMeta> purchaseTicketMetaList = new ArrayList<>();
        // This is the exact complement of the time test in queryTickets; for example, validity_end
        // 5000 at server time 5000 counts as expired here and is left out there.
        String where = TicketMetaColumn.BACKEND_KEY.columnName + " = ? AND ";
        where += "CASE WHEN " + TicketMetaColumn.DISPLAY_VALID_END.columnName + " IS NOT NULL AND " + TicketMetaColumn.DISPLAY_VALID_END.columnName + " > 0 THEN " + TicketMetaColumn.DISPLAY_VALID_END.columnName;
        where += " ELSE " + TicketMetaColumn.VALIDITY_END.columnName + " END <= " + String.valueOf(SyncState.getServerTimeMillis());
        String[] whereArgs = new String[]{
                BackendManager.getActiveBackend().getKey(),
        };
        Cursor cursor = null;
        try {
            // ORDER_DESC lists the most recent expired tickets first.
            cursor = db.query(getTableName(), null, where, whereArgs, null, null, ORDER_DESC);
            addAllFromCursor(cursor, purchaseTicketMetaList);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return purchaseTicketMetaList;
    }

    /** Tickets of the active backend that are still valid (see queryTickets). */
    public final List<BaseTicketMeta> getValidTicketMetas() {
        // Identical to getAllTickets.
        return queryTickets(null, null, null, null);
    }

    /** Tickets of the active backend that are expired (see getExpiredTickets). */
    public final List<BaseTicketMeta> getExpiredTicketMetas() {
        return getExpiredTickets();
    }

    public final List<BaseTicketMeta> getAnonymousTickets() {
        final List<BaseTicketMeta> purchaseTicketMetaList = new ArrayList<>();
        // Like hasAnonymousTicket, but returns every anonymous row of the active backend, with no
        // expiry test and no ordering.
        String where = TicketMetaColumn.BACKEND_KEY.columnName + " = ? AND ";
        where += TicketMetaColumn.ANONYMOUS.columnName;
        String[] whereArgs = new String[]{
                BackendManager.getActiveBackend().getKey(),
        };
        Cursor cursor = db.query(getTableName(), null, where, whereArgs, null, null, null);
        addAllFromCursor(cursor, purchaseTicketMetaList);
        return purchaseTicketMetaList;
    }

    @Override
    protected final String getTableName() {
        return "ticket_meta";
    }

}
