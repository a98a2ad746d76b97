/*
 * Stores CartLine presets in the product_presets table keyed by their identifier, with the cart
 * product kept as a JSON string. fillValues supplies the row for BaseDao's writes, and
 * findByIdentifier reverses it by parsing the JSON into the checkout2 CartItem type imported here.
 */
package de.rendavia.mticket.productdb;

import de.rendavia.mticket.model.checkout2.CartItem;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.database.BaseDao;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.cart.CartLine;

/**
 * Dao for the product_presets table.
 */
public class ProductPresetDao extends BaseDao {

    private static final String TAG = "k";

    /**
     * Shared with getPrimaryKeyColumn so that BaseDao and the lookup query use the same key
     * column.
     */
    public static final String PRIMARY_KEY = PresetColumn.IDENTIFIER.columnName;

    public ProductPresetDao(final Context context,
                            final DatabaseProvider databaseProvider) {
        super(context, databaseProvider);
    }

    @Override
    protected final String getPrimaryKeyColumn() {
        return ProductPresetDao.PRIMARY_KEY;
    }

    @Override
    protected final String getTableName() {
        return "product_presets";
    }

    @Override
    protected final ContentValues fillValues(final ContentValues values,
                                             final Object modelObject) {
        final CartLine cartPreset = (CartLine) modelObject;
        // A null model object leaves values unchanged and adds no key.
        if (cartPreset != null) {
            values.put(PresetColumn.IDENTIFIER.columnName, cartPreset.getIdentifier());
            values.put(PresetColumn.CART_PRODUCT.columnName, GsonProvider.getGson().toJson(cartPreset.getCartProduct()));
        }

        return values;
    }

    /**
     * Get preset from database by preset identifier
     *
     * @param key preset identifier
     * @return preset or null when none found
     */
    public final CartLine findByIdentifier(final String key) {

        // String.valueOf turns a null key into the text "null", so a null lookup searches for that
        // literal instead of failing.
        final Cursor cursor = db.query(
                "product_presets",
                null,
                PRIMARY_KEY + " = ?",
                new String[]{String.valueOf(key)},
                null,
                null,
                null);

        CartLine preset = null;

        try {
            // If several rows match, each one overwrites preset and the last row read is returned;
            // with no row the result stays null.
            while (cursor.moveToNext()) {
                preset = new CartLine();
                preset.setIdentifier(cursor.getString(cursor.getColumnIndex(PresetColumn.IDENTIFIER.columnName)));
                final String json = cursor.getString(cursor.getColumnIndex(PresetColumn.CART_PRODUCT.columnName));
                preset.setCartProduct(GsonProvider.getGson().fromJson(json, CartItem.class));
            }
        } finally {
            cursor.close();
        }

        return preset;
    }
}
