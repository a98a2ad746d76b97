/*
 * Persists personal top sellers in the personal_top_seller table as an OrderedDao, keyed by
 * personal_top_seller_id and positioned by personal_top_seller_order. nextPosition is scoped to
 * the active backend's key. fillValues flattens each PersonalTopSeller into columns and stores its
 * parameters as a Gson JSON string next to their hash and weight.
 */
package de.rendavia.mticket.productdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.database.OrderedDao;
import de.rendavia.mticket.model.cart.PersonalTopSeller;

public class PersonalTopSellerDao extends OrderedDao {

    /**
     * The class name plus ".CHANGE", distinct from FavoriteDao's action.
     */
    public final static String ACTION_CHANGED = PersonalTopSellerDao.class.getName() + ".CHANGE";
    public static final String ID_COLUMN = PersonalTopSellerColumn.PERSONAL_TOP_SELLER_ID.columnName;
    private static final String LOG_TAG = "e";

    public PersonalTopSellerDao(Context context, DatabaseProvider provider) {
        super(context, provider);
    }

    @Override
    protected final int nextPosition() {
        Cursor cursor = null;
        try {
            String sql =
                    "SELECT MAX(" + PersonalTopSellerColumn.PERSONAL_TOP_SELLER_ORDER.columnName
                            + ") AS max_order FROM "
                            + getTableName() + " WHERE " + PersonalTopSellerColumn.BACKEND_KEY.columnName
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

    @Override
    protected final String getPositionColumn() {
        return PersonalTopSellerColumn.PERSONAL_TOP_SELLER_ORDER.columnName;
    }

    @Override
    protected final String getPrimaryKeyColumn() {
        return ID_COLUMN;
    }

    @Override
    protected final String getRowId(Object object) {
        PersonalTopSeller personalTopSeller = (PersonalTopSeller) object;
        return personalTopSeller != null ? String.valueOf(personalTopSeller.getPersonalTopSellerId()) : "-1";
    }

    @Override
    protected final String getTableName() {
        return "personal_top_seller";
    }

    @Override
    protected final ContentValues fillValues(ContentValues values, Object object) {
        PersonalTopSeller personalTopSeller = (PersonalTopSeller) object;
        // A negative id is left out, so the row is written without an explicit id. The customer
        // code is stored next to the backend key, and the product identifier column gets the
        // item's label.
        if (personalTopSeller.getPersonalTopSellerId() >= 0) {
            values.put(ID_COLUMN, personalTopSeller.getPersonalTopSellerId());
        }
        values.put(PersonalTopSellerColumn.BACKEND_KEY.columnName, personalTopSeller.getBackendKey());
        values.put(PersonalTopSellerColumn.CUSTOMER_CODE.columnName, personalTopSeller.getCustomerCode());
        values.put(PersonalTopSellerColumn.PERSONAL_TOP_SELLER_NAME.columnName, personalTopSeller.getPersonalTopSellerName());
        values.put(PersonalTopSellerColumn.PERSONAL_TOP_SELLER_TICKET_DESCRIPTION.columnName, personalTopSeller.getPersonalTopSellerTicketDescription());
        values.put(PersonalTopSellerColumn.PERSONAL_TOP_SELLER_PRODUCT_IDENTIFIER.columnName, personalTopSeller.getItem().getLabel());
        // The parameters are serialized to JSON with the Gson from GsonProvider. The hash is taken
        // from the object as it is and is not recomputed here.
        values.put(PersonalTopSellerColumn.PERSONAL_TOP_SELLER_PARAMETERS.columnName, GsonProvider.getGson().toJson(personalTopSeller.getPersonalTopSellerParameters()));
        values.put(PersonalTopSellerColumn.PERSONAL_TOP_SELLER_PARAMETERS_HASH.columnName, personalTopSeller.getPersonalTopSellerParametersHash());
        values.put(PersonalTopSellerColumn.PERSONAL_TOP_SELLER_WEIGHT.columnName, personalTopSeller.getPersonalTopSellerWeight());

        return values;
    }
}
