/*
 * Persists BaseLocation objects in the location table through the hooks of BaseTableDao, keyed by
 * the location id. Every written row is tagged with the identifier of the backend active at write
 * time. appendConstraints adds a filter on that same identifier, so rows tagged under one backend
 * do not match constraints built while another backend is active. insertLocations collects the
 * non-null locations of a checkout's cart items, stamps them with descending cache times and hands
 * them to insertAll. createItem turns a cursor row back into a BaseLocation carrying that cache
 * time.
 */
package de.rendavia.mticket.p.location;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.messagelog.BaseTableDao;
import de.rendavia.mticket.messagelog.SqlPlaceholders;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.checkout.Checkout;
import de.rendavia.mticket.model.checkout2.CartItem;
import de.rendavia.mticket.model.location.BaseLocation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LocationDao extends BaseTableDao {
    private static final String tag = LocationDao.class.getSimpleName();

    /**
     * Column names returned by getAllColumns; they must stay in step with the keys written in
     * addItemValues and the names read in createItem.
     */
    private static final String[] columns = new String[] {
            "id",
            "type",
            "name",
            "region",
            "complete_name",
            "lat",
            "lon",
            "time",
            "backend"
    };

    @Override
    protected void addItemValues(ContentValues values, Object item) {
        BaseLocation location = (BaseLocation)item;
        values.put("id", location.getId());
        values.put("type", location.getType());
        values.put("name", location.getName());
        values.put("region", location.getRegion());
        values.put("complete_name", location.getDisplayName());
        values.put("lat", location.getLat());
        values.put("lon", location.getLon());
        values.put("time", location.getCacheTime());
        // The backend is read from BackendManager at write time, not taken from the location, so
        // the tag depends on which backend is active when the row is saved.
        values.put("backend", BackendManager.getActiveBackend().getIdentifier());
    }

    @Override
    protected void addConstraints(ContentValues values) {

    }

    @Override
    protected String[] appendPrimaryKeyValue(StringBuilder buf, Object item) {
        BaseLocation location = (BaseLocation)item;

        // A single placeholder for one key; the returned array holds its one argument, the
        // location id, so placeholder and argument line up.
        buf.append("?");

        return new String[] { location.getId() };
    }

    public LocationDao(Context context, DatabaseProvider databaseProvider) {
        super(context, databaseProvider);
    }

    @NonNull
    @Override
    protected String getTableName() {
        return "location";
    }

    @NonNull
    @Override
    protected String getPrimaryKeyColumn() {
        return "id";
    }

    @Override
    protected String[] appendPrimaryKeyList(@NonNull StringBuilder buf, @NonNull List items) {
        int amount = items.size();

        // One placeholder per item, and the argument array below is filled in list order, so for
        // three locations the ids of items 0, 1 and 2 bind to the first, second and third
        // placeholder.
        SqlPlaceholders.appendPlaceholders(buf, amount);

        String[] values = new String[amount];
        for (int i = 0; i < amount; i++) {
            BaseLocation location = (BaseLocation)items.get(i);

            values[i] = location.getId();
        }

        return values;
    }

    @NonNull
    @Override
    protected String[] getAllColumns() {
        return columns;
    }

    @Override
    protected String[] appendConstraints(StringBuilder buf) {
        // The active backend is read again here, so the filter matches the rows that addItemValues
        // tagged only while the same backend is still active.
        String[] args = new String[] { BackendManager.getActiveBackend().getIdentifier() };
        appendAnd(buf).append("backend = ?");

        return args;
    }

    /**
     * Insert the locations contained in the cart items of the given Checkout.
     * Each location gets the current sync time as cache time, decreased by one for every
     * following location. The cache time is set on the location objects of the checkout itself.
     * @param checkout containing locations to be added
     */
    public final void insertLocations(Checkout checkout) {
        Collection<CartItem> cartItems = checkout.getProductList();
        getContext();
        long firstSyncTime = SyncState.getServerTimeMillis();
        List<BaseLocation> locations = new ArrayList<>();

        for (CartItem item : cartItems) {
            for (BaseLocation loc : item.getLocations()) {
                if (loc != null) {
                    loc.setCacheTime(firstSyncTime);
                    locations.add(loc);
                    // The counter drops only for locations actually added. With a server time of
                    // 1000 and cart items holding [A, null] and [B], A gets 1000, the null is
                    // skipped without using a time, and B gets 999.
                    firstSyncTime--;
                }
            }
        }

        insertAll(locations);
    }

    @Override
    protected Object createItem(Cursor cursor) {
        // The constructor takes type before id, an order different from the columns array; the
        // backend column is not read back into the object.
        BaseLocation location = new BaseLocation(
                cursor.getInt(cursor.getColumnIndex("type")),
                cursor.getString(cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("name")),
                cursor.getString(cursor.getColumnIndex("region")),
                cursor.getString(cursor.getColumnIndex("complete_name")),
                cursor.getFloat(cursor.getColumnIndex("lat")),
                cursor.getFloat(cursor.getColumnIndex("lon"))
        );
        // Restores the cache time that addItemValues wrote from getCacheTime, since the
        // constructor does not take it.
        location.setCacheTime(cursor.getLong(cursor.getColumnIndex("time")));

        return location;
    }
}
