/*
 * Stores favorites in the favorite table, scoped to the active backend. The reading queries, the
 * order lookup and the bulk delete filter on the key from BackendManager.getActiveBackend(), while
 * getFavoriteById looks up by id alone. OrderedDao gets its ordering hooks here:
 * getPositionColumn, nextPosition and getRowId are filled in for favorite_order and favorite_id.
 * Rows become Favorite objects in fromCursor and go back to columns through fillValues.
 * sendChangeBroadcast lets callers announce changes within the app under ACTION_CHANGED.
 */
package de.rendavia.mticket.productdb;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.database.OrderedDao;
import de.rendavia.mticket.model.cart.CartItem;
import de.rendavia.mticket.model.cart.Favorite;

import java.util.ArrayList;

public class FavoriteDao extends OrderedDao {

    public final static String ID_COLUMN = FavoriteColumn.FAVORITE_ID.columnName;

    /**
     * Built from the class name plus ".CHANGE", so it differs from the action of
     * PersonalTopSellerDao.
     */
    public final static String ACTION_CHANGED = FavoriteDao.class.getName() + ".CHANGE";
    private static final String LOG_TAG = "c";

    @Override
    protected final String getRowId(Object object) {
        Favorite favorite = (Favorite) object;
        return favorite != null ? String.valueOf(favorite.getFavoriteId()) : "-1";
    }

    public FavoriteDao(Context context, final DatabaseProvider provider) {
        super(context, provider);
    }

    @Override
    protected final String getTableName() {
        return "favorite";
    }

    @Override
    protected final String getPrimaryKeyColumn() {
        return ID_COLUMN;
    }

    @Override
    protected final String getPositionColumn() {
        return FavoriteColumn.FAVORITE_ORDER.columnName;
    }

    @Override
    protected final int nextPosition() {
        Cursor cursor = null;
        try {
            String sql =
                    "SELECT MAX(" + FavoriteColumn.FAVORITE_ORDER.columnName + ") AS max_order FROM "
                            + getTableName() + " WHERE " + FavoriteColumn.BACKEND_KEY.columnName
                            + " = ?";
            cursor = db.rawQuery(sql, new String[]{BackendManager.getActiveBackend().getKey()});
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("max_order")) + 1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Returns true when the active backend already has a favorite with exactly this name. Only the
     * id column is fetched, because only existence matters.
     */
    public final boolean existsByName(final String name) {
        Cursor c = null;
        try {
            c = db.query(getTableName(), new String[]{ID_COLUMN},
                    FavoriteColumn.FAVORITE_NAME.columnName + " = ? AND "
                            + FavoriteColumn.BACKEND_KEY.columnName + " = ?",
                    new String[]{name, BackendManager.getActiveBackend().getKey()}, null, null, null);
            return c.moveToFirst();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * The product identifier column is parsed with Gson as CartItem JSON, while fillValues writes
     * the item's label into that same column.
     */
    private static Favorite fromCursor(Cursor c) {
        Favorite favorite = new Favorite();
        favorite.setFavoriteId(c.getInt(c.getColumnIndex(ID_COLUMN)));
        favorite.setBackendKey(c.getString(c.getColumnIndex(FavoriteColumn.BACKEND_KEY.columnName)));
        favorite.setFavoriteName(c.getString(c.getColumnIndex(FavoriteColumn.FAVORITE_NAME.columnName)));
        String productIdentifier = c.getString(c.getColumnIndex(FavoriteColumn.FAVORITE_PRODUCT_IDENTIFIER.columnName));
        favorite.setProductIdentifier(GsonProvider.getGson().fromJson(productIdentifier, CartItem.class));
        favorite.setProductRef(c.getString(c.getColumnIndex(FavoriteColumn.PRODUCT_REF.columnName)));
        favorite.setProductPath(c.getString(c.getColumnIndex(FavoriteColumn.PRODUCT_PATH.columnName)));
        favorite.setFavoriteFieldValues(c.getString(c.getColumnIndex(FavoriteColumn.FAVORITE_FIELD_VALUES.columnName)));
        favorite.setFavoriteFieldSummary(c.getString(c.getColumnIndex(FavoriteColumn.FAVORITE_FIELD_SUMMARY.columnName)));

        return favorite;
    }

    /**
     * Returns only the active backend's favorites, sorted by favorite_order ascending, so the list
     * follows the stored positions.
     */
    public final ArrayList<Favorite> getAllFavorites() {
        Cursor c = null;
        try {
            c = db.query(
                    getTableName(),
                    null,
                    FavoriteColumn.BACKEND_KEY.columnName + " = ?",
                    new String[]{BackendManager.getActiveBackend().getKey()},
                    null,
                    null,
                    FavoriteColumn.FAVORITE_ORDER.columnName + " ASC"
            );
            ArrayList<Favorite> favorites = new ArrayList<>();
            while (c.moveToNext()) {
                favorites.add(fromCursor(c));
            }
            return favorites;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public final Favorite getFavoriteById(long favoriteId) {
        Cursor c = null;
        try {
            // This lookup does not filter by backend key. The limit "1" returns at most one row,
            // and null is returned when no row matches.
            c = db.query(getTableName(), null, FavoriteColumn.FAVORITE_ID.columnName + " == " + favoriteId
                    , null, null, null, null, "1");
            if (c.moveToFirst()) {
                return fromCursor(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return null;
    }

    public final int deleteInvisibleFavorites() {
        // Removes the active backend's favorites whose product identifier is not among products
        // with a true visible column, and returns the number of deleted rows. Here the visible
        // test is the bare column value, not "= 1" as in deleteOrphanRelations.
        String where = FavoriteColumn.BACKEND_KEY.columnName + " = ? AND "
                + FavoriteColumn.FAVORITE_PRODUCT_IDENTIFIER.columnName + " NOT IN (SELECT product_identifier FROM product WHERE " + ProductColumn.VISIBLE.columnName + ")";
        return db.delete(getTableName(), where, new String[]{BackendManager.getActiveBackend().getKey()});
    }

    @Override
    protected final ContentValues fillValues(ContentValues values, Object object) {
        Favorite favorite = (Favorite) object;
        // A negative id is left out, so the row is written without an explicit id; the product
        // identifier column gets the item's label.
        if (favorite.getFavoriteId() >= 0) {
            values.put(ID_COLUMN, favorite.getFavoriteId());
        }
        values.put(FavoriteColumn.BACKEND_KEY.columnName, favorite.getBackendKey());
        values.put(FavoriteColumn.FAVORITE_NAME.columnName, favorite.getFavoriteName());
        values.put(FavoriteColumn.FAVORITE_PRODUCT_IDENTIFIER.columnName, favorite.getItem().getLabel());
        values.put(FavoriteColumn.PRODUCT_REF.columnName, favorite.getProductRef());
        values.put(FavoriteColumn.PRODUCT_PATH.columnName, favorite.getProductPath());
        values.put(FavoriteColumn.FAVORITE_FIELD_VALUES.columnName, favorite.getFavoriteFieldValues());
        values.put(FavoriteColumn.FAVORITE_FIELD_SUMMARY.columnName, favorite.getFavoriteFieldSummary());

        return values;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this app for
     * ACTION_CHANGED get it.
     */
    public static void sendChangeBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CHANGED));
    }
}
