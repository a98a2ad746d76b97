/*
 * Converts BaseProduct objects to and from rows of the product table on top of BaseDao: fillValues
 * flattens a product into ContentValues, and readProduct rebuilds one from the current cursor row.
 * Layout blocks and the process change relation are stored as JSON text through the shared Gson
 * instance and read back with the type tokens held in static fields. Each finder builds a
 * selection that filters on visibility flags and on a sale window checked against server time,
 * queries all columns, turns every row into a product through readProduct and closes its cursor in
 * a finally block. Reading a row also runs a category lookup through CategoryDao, so every
 * returned product carries its category path.
 */
package de.rendavia.mticket.productdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.database.BaseDao;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.model.cart.CartItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Dao for the product table.
 */
public class ProductDao extends BaseDao {

    public static final String TAG = "g";
    /**
     * Generic list type used to turn the blocks column's JSON back into LayoutBlock objects.
     */
    private static final Type TOKEN_LIST_TYPE = new ProductListTypeToken().getType();
    /**
     * Sorts by sort_order first and breaks ties by ticket_name; both keys are ascending, since
     * SQLite defaults to ascending when no direction is given.
     */
    private static final String DEFAULT_ORDER = ProductColumn.SORT_ORDER.columnName + ", " + ProductColumn.TICKET_NAME.columnName + " ASC";
    /**
     * Generic map type used to rebuild the process change relation from its JSON column.
     */
    private static final Type MAP_TYPE = new StringMapTypeToken().getType();

    public ProductDao(final Context context,
                      final DatabaseProvider databaseProvider) {
        super(context, databaseProvider);
    }

    @Override
    protected final String getPrimaryKeyColumn() {
        // Same column that fillValues fills from the item label and that the finders match
        // against.
        return "product_identifier";
    }

    @Override
    protected final String getTableName() {
        return "product";
    }

    @Override
    protected final ContentValues fillValues(final ContentValues values, final Object modelObject) {
        // The cast throws ClassCastException for any model object that is not a BaseProduct.
        final BaseProduct product = (BaseProduct) modelObject;

        // With no item the key column is left out of values entirely rather than set to NULL.
        if (product.getItem() != null) {
            values.put("product_identifier", product.getItem().getLabel());
        }
        values.put(ProductColumn.TICKET_NAME.columnName, product.getTicketName());
        values.put(ProductColumn.TICKET_MATCHING_NAME.columnName, product.getTicketMatchingName());
        values.put(ProductColumn.TICKET_DESCRIPTION.columnName, product.getTicketDescription());
        values.put(ProductColumn.TICKET_DESCRIPTION_DETAILED.columnName, product.getTicketDescriptionDetailed());
        values.put(ProductColumn.VU_NAME.columnName, product.getVuName());
        values.put(ProductColumn.VU_ROLE.columnName, product.getVuRole());
        values.put(ProductColumn.SORT_ORDER.columnName, product.getSortOrder());
        // Booleans are stored as 1 or 0 so the SQL filters can use the column directly as a truth
        // value and readProduct can test it with getInt != 0.
        values.put(ProductColumn.VISIBLE.columnName, product.isVisible() ? 1 : 0);
        // Dates are stored as epoch milliseconds, which lets the finders compare them numerically
        // with the server time; a null date is left out of values.
        if (product.getSaleDateFrom() != null) {
            values.put(ProductColumn.SALE_DATE_FROM.columnName, product.getSaleDateFrom().getTime());
        }
        if (product.getSaleDateTo() != null) {
            values.put(ProductColumn.SALE_DATE_TO.columnName, product.getSaleDateTo().getTime());
        }
        values.put(ProductColumn.ANONYMOUS.columnName, product.isAnonymous() ? 1 : 0);
        values.put(ProductColumn.IS_UNSALEABLE.columnName, product.isUnsaleable() ? 1 : 0);
        values.put(ProductColumn.INSTANTLY_VALIDITY_HINT.columnName, product.getInstantlyValidityHint());
        values.put(ProductColumn.DIVERGENT_PRICE_HINT.columnName, product.getDivergentPriceHint());
        values.put(ProductColumn.PURCHASABLE_VIA_TIMETABLE.columnName, product.isPurchasableViaTimetable() ? 1 : 0);
        values.put(ProductColumn.VISIBLE_IN_PRODUCTLIST.columnName, product.isVisibleInProductlist() ? 1 : 0);
        values.put(ProductColumn.PURCHASE_ONLY_WITH_PRODUCT_VOUCHER.columnName, product.isPurchaseOnlyWithProductVoucher() ? 1 : 0);
        values.put(ProductColumn.EXTERNAL_ID.columnName, product.getExternalId());
        // Gson writes a null map as the text "null", which readProduct parses back into null.
        final String processChangeRelation = GsonProvider.getGson().toJson(product.getProcessChangeRelation());
        values.put(ProductColumn.PROCESS_CHANGE_RELATION.columnName, processChangeRelation);
        values.put(ProductColumn.STORABLE_AS_FAVORITE.columnName, product.isStorableAsFavorite() ? 1 : 0);
        values.put(ProductColumn.NEEDS_AUTHENTICATION.columnName, product.isNeedsAuthentication() ? 1 : 0);
        values.put(ProductColumn.SEMESTER_TYPE.columnName, product.getSemesterType());
        values.put(ProductColumn.TOP_SELLER.columnName, product.isTopSeller() ? 1 : 0);
        values.put(ProductColumn.TOP_SELLER_SORT_ORDER.columnName, product.getTopSellerSortOrder());
        values.put(ProductColumn.TOP_SELLER_CATEGORY_NAME.columnName, product.getTopSellerCategoryName());
        values.put(ProductColumn.STARTING_PRICE.columnName, product.getStartingPrice());
        values.put(ProductColumn.CURRENCY.columnName, product.getCurrency());

        final String blocksJson = GsonProvider.getGson().toJson(product.getLayoutBlocks());
        values.put(ProductColumn.BLOCKS.columnName, blocksJson);

        // Uses the Boolean overload of ContentValues.put rather than the 1/0 ternary above;
        // readProduct still reads it with getInt != 0.
        values.put(ProductColumn.NEEDS_CONTINGENTATION_REQUEST.columnName, product.isContingentRequestRequired());
        return values;
    }

    /**
     * Expects a cursor positioned on a row that contains every product column, as the finders'
     * null projection provides; getColumnIndex returns -1 for a missing column, and the following
     * get call would then fail.
     */
    private BaseProduct readProduct(final Cursor cursor) {
        final BaseProduct product = new BaseProduct();

        // The key column text is parsed as JSON into a CartItem, so it must hold JSON rather than
        // a bare label for this to succeed.
        final String json = cursor.getString(cursor.getColumnIndex("product_identifier"));
        product.setIdentifier(GsonProvider.getGson().fromJson(json, CartItem.class));
        product.setTicketName(cursor.getString(cursor.getColumnIndex(ProductColumn.TICKET_NAME.columnName)));
        product.setTicketMatchingName(cursor.getString(cursor.getColumnIndex(ProductColumn.TICKET_MATCHING_NAME.columnName)));
        product.setTicketDescription(cursor.getString(cursor.getColumnIndex(ProductColumn.TICKET_DESCRIPTION.columnName)));
        product.setTicketDescriptionDetailed(cursor.getString(cursor.getColumnIndex(ProductColumn.TICKET_DESCRIPTION_DETAILED.columnName)));
        product.setVuName(cursor.getString(cursor.getColumnIndex(ProductColumn.VU_NAME.columnName)));
        product.setVuRole(cursor.getString(cursor.getColumnIndex(ProductColumn.VU_ROLE.columnName)));
        product.setSortOrder(cursor.getInt(cursor.getColumnIndex(ProductColumn.SORT_ORDER.columnName)));
        product.setVisible(cursor.getInt(cursor.getColumnIndex(ProductColumn.VISIBLE.columnName)) != 0);
        // The isNull check keeps an absent date null; getLong on a NULL column would return 0 and
        // produce a date at the epoch.
        if (cursor.isNull(cursor.getColumnIndex(ProductColumn.SALE_DATE_FROM.columnName))) {
            product.setSaleDateFrom((Date) null);
        } else {
            product.setSaleDateFrom(new Date(cursor.getLong(cursor.getColumnIndex(ProductColumn.SALE_DATE_FROM.columnName))));
        }
        if (cursor.isNull(cursor.getColumnIndex(ProductColumn.SALE_DATE_TO.columnName))) {
            product.setSaleDateTo((Date) null);
        } else {
            product.setSaleDateTo(new Date(cursor.getLong(cursor.getColumnIndex(ProductColumn.SALE_DATE_TO.columnName))));
        }
        product.setAnonymous(cursor.getInt(cursor.getColumnIndex(ProductColumn.ANONYMOUS.columnName)) != 0);
        product.setUnsaleable(cursor.getInt(cursor.getColumnIndex(ProductColumn.IS_UNSALEABLE.columnName)) != 0);
        product.setInstantlyValidityHint(cursor.getString(cursor.getColumnIndex(ProductColumn.INSTANTLY_VALIDITY_HINT.columnName)));
        product.setDivergentPriceHint(cursor.getString(cursor.getColumnIndex(ProductColumn.DIVERGENT_PRICE_HINT.columnName)));
        product.setPurchasableViaTimetable(cursor.getInt(cursor.getColumnIndex(ProductColumn.PURCHASABLE_VIA_TIMETABLE.columnName)) != 0);
        product.setVisibleInProductlist(cursor.getInt(cursor.getColumnIndex(ProductColumn.VISIBLE_IN_PRODUCTLIST.columnName)) != 0);
        product.setPurchaseOnlyWithProductVoucher(cursor.getInt(cursor.getColumnIndex(ProductColumn.PURCHASE_ONLY_WITH_PRODUCT_VOUCHER.columnName)) != 0);
        product.setExternalId(cursor.getString(cursor.getColumnIndex(ProductColumn.EXTERNAL_ID.columnName)));
        product.setStorableAsFavorite(cursor.getInt(cursor.getColumnIndex(ProductColumn.STORABLE_AS_FAVORITE.columnName)) != 0);
        product.setNeedsAuthentication(cursor.getInt(cursor.getColumnIndex(ProductColumn.NEEDS_AUTHENTICATION.columnName)) != 0);
        product.setSemesterType(cursor.getInt(cursor.getColumnIndex(ProductColumn.SEMESTER_TYPE.columnName)));
        product.setTopSeller(cursor.getInt(cursor.getColumnIndex(ProductColumn.TOP_SELLER.columnName)) != 0);
        product.setTopSellerSortOrder(cursor.getInt(cursor.getColumnIndex(ProductColumn.TOP_SELLER_SORT_ORDER.columnName)));
        product.setTopSellerCategoryName(cursor.getString(cursor.getColumnIndex(ProductColumn.TOP_SELLER_CATEGORY_NAME.columnName)));
        product.setStartingPrice(cursor.getString(cursor.getColumnIndex(ProductColumn.STARTING_PRICE.columnName)));
        product.setCurrency(cursor.getString(cursor.getColumnIndex(ProductColumn.CURRENCY.columnName)));

        // Opens a category query for each row read, so a finder returning n products makes n extra
        // lookups; it needs product.getItem(), which is set just above.
        final CategoryDao categoryDao = new CategoryDao(appContext, provider);
        product.setCategoriesPath(categoryDao.getCategoriesForProduct(product.getItem()));

        final String blocksJson = cursor.getString(cursor.getColumnIndex(ProductColumn.BLOCKS.columnName));
        // A NULL or "null" blocks value yields null layout blocks rather than an empty list.
        product.setLayoutBlocks(GsonProvider.getGson().fromJson(blocksJson, TOKEN_LIST_TYPE));

        final String processChangeRelationJson = cursor.getString(cursor.getColumnIndex(ProductColumn.PROCESS_CHANGE_RELATION.columnName));
        // The explicit type argument tells the compiler the result is a String map, matching
        // MAP_TYPE.
        product.setProcessChangeRelation(GsonProvider.getGson().<HashMap<String, String>>fromJson(processChangeRelationJson, MAP_TYPE));
        product.setContingentRequestRequired(cursor.getInt(cursor.getColumnIndex(ProductColumn.NEEDS_CONTINGENTATION_REQUEST.columnName)) != 0);
        return product;
    }

    /**
     * Find all visible products currently on sale with an identifier from the given list
     *
     * @param identifiers the product identifiers to search for
     * @return a list with products
     */
    public final List<BaseProduct> findByIdentifiers(final List<CartItem> identifiers) {
        // Returning early also avoids building a selection with an empty parenthesised OR chain.
        if (identifiers == null || identifiers.isEmpty()) {
            return new ArrayList<>();
        }

        // Server time is used rather than the device clock, so the sale window follows the
        // server's notion of now.
        final long timeInMillis = SyncState.getServerTimeMillis();

        final StringBuilder selection = new StringBuilder();
        final List<String> args = new ArrayList<>();

        // Each identifier adds one bound placeholder, so three identifiers give
        // "(product_identifier == ? OR product_identifier = ? OR product_identifier = ?)" with
        // their labels as arguments; SQLite treats == and = alike.
        selection.append("(product_identifier == ?");
        args.add(identifiers.get(0).getLabel());
        if (identifiers.size() > 1) {
            for (int idx = 1; idx < identifiers.size(); idx++) {
                selection.append(" OR product_identifier = ?");
                args.add(identifiers.get(idx).getLabel());
            }
        }
        // The OR chain is closed in parentheses first so that the AND filters apply to every
        // identifier; the sale bounds are inclusive and a NULL bound means no limit on that side.
        selection.append(")")
                .append(" AND ").append(ProductColumn.VISIBLE.columnName)
                .append(" AND ").append(ProductColumn.VISIBLE_IN_PRODUCTLIST.columnName)
                .append(" AND ").append(ProductColumn.PURCHASE_ONLY_WITH_PRODUCT_VOUCHER.columnName).append(" == 0")
                .append(" AND (")
                .append(ProductColumn.SALE_DATE_FROM.columnName).append(" IS NULL OR ")
                .append(ProductColumn.SALE_DATE_FROM.columnName).append(" <= ").append(timeInMillis)
                .append(")")
                .append(" AND (")
                .append(ProductColumn.SALE_DATE_TO.columnName).append(" IS NULL OR ")
                .append(ProductColumn.SALE_DATE_TO.columnName).append(" >= ").append(timeInMillis)
                .append(")");


        Cursor cursor = null;
        try {
            cursor = db.query(
                    "product",
                    null,
                    selection.toString(),
                    args.toArray(new String[args.size()]),
                    null,
                    null,
                    DEFAULT_ORDER);
            // The list is presized to the row count so it never has to grow while rows are read.
            final List<BaseProduct> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final BaseProduct product = readProduct(cursor);
                result.add(product);
            }
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Get product from database by product identifier
     *
     * @param identifier product identifier
     * @return product or null when no product is found
     */
    public final BaseProduct findProduct(final CartItem identifier) {
        Cursor cursor = null;
        try {
            final List<String> args = new ArrayList<>();

            // check only by label and ignore other fields in the product table
            args.add(identifier.getLabel());

            // Matches on the label only; if several rows share it, only the first row the cursor
            // returns is used.
            cursor = db.query("product", null,
                    "product_identifier = ?",
                    args.toArray(new String[args.size()]),
                    null,
                    null,
                    null);

            // The return inside try still runs the finally block, so the cursor is closed before
            // the product is handed back.
            if (cursor.moveToFirst()) {
                return readProduct(cursor);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Load a product from the products database
     *
     * @param context    context
     * @param identifier Identifier of the product
     * @return null if the product is not found
     */
    public static BaseProduct loadProduct(final Context context, final CartItem identifier) {
        // Convenience for callers without a DAO; the provider is closed after findProduct, which
        // has already read the whole row, including the category lookup.
        final DatabaseProvider databaseProvider = DatabaseProvider.getInstance(context);
        final ProductDao productDao = new ProductDao(context, databaseProvider);

        final BaseProduct product = productDao.findProduct(identifier);
        databaseProvider.close();

        return product;
    }

    /**
     * Get all products limited by name and role. No role limitation, if the role is {@code null}.
     *
     * @param name                mtickets product name
     * @param role                role
     * @param onlyVisibleProducts whether only visible products are returned
     * @return list of products, empty if the name is {@code null}
     */
    public final List<BaseProduct> findByMatchingName(String name, String role,
                                                      final boolean onlyVisibleProducts) {
        ArrayList<BaseProduct> productList = new ArrayList<>();
        // A null name gives an empty, mutable list, and no query runs.
        if (name == null) {
            return productList;
        }

        final long timeInMillis = SyncState.getServerTimeMillis();
        final List<String> args = new ArrayList<>();
        // Unlike findByIdentifiers, this selection ignores visible_in_productlist and the voucher
        // flag and instead requires the product to be saleable and purchasable via the timetable;
        // the name is bound as the first argument.
        StringBuilder selectString = new StringBuilder(
                ProductColumn.TICKET_MATCHING_NAME.columnName + " = ?" +
                        " AND " + ProductColumn.IS_UNSALEABLE.columnName + " = 0" +
                        " AND " + ProductColumn.PURCHASABLE_VIA_TIMETABLE +
                        " AND (" + ProductColumn.SALE_DATE_FROM.columnName + " IS NULL" +
                        " OR " + ProductColumn.SALE_DATE_FROM.columnName + " <= " + timeInMillis + ")" +
                        " AND (" + ProductColumn.SALE_DATE_TO.columnName + " IS NULL" +
                        " OR " + ProductColumn.SALE_DATE_TO.columnName + " >= " + timeInMillis + ")");
        args.add(name);

        // TextUtils.isGraphic rejects empty or whitespace-only roles, so these behave like null
        // and apply no role filter.
        if (role != null && TextUtils.isGraphic(role)) {
            selectString.append(" AND " + ProductColumn.VU_ROLE.columnName + " = ?");
            args.add(role);
        }

        // The visible filter is optional here, whereas findByIdentifiers and findTopSellers always
        // apply it.
        if (onlyVisibleProducts) {
            selectString.append(" AND " + ProductColumn.VISIBLE.columnName);
        }

        Cursor cursor = null;
        try {
            cursor = db.query(
                    "product",
                    null,
                    selectString.toString(),
                    args.toArray(new String[args.size()]),
                    null,
                    null,
                    DEFAULT_ORDER
            );

            while (cursor.moveToNext()) {
                final BaseProduct product = readProduct(cursor);
                productList.add(product);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return productList;
    }

    /**
     * Load top sellers from the products database
     *
     * @param categoryId the category that contains the top sellers, -98 for the top sellers of all categories
     * @return a list with the top sellers of the category. Can be empty. Never null
     */
    public final List<BaseProduct> findTopSellers(final int categoryId) {
        // Uses the same inclusive sale window as the other finders, evaluated once against server
        // time.
        final long timeInMillis = SyncState.getServerTimeMillis();
        String whereClause = ProductColumn.TOP_SELLER.columnName +
                " AND " + ProductColumn.VISIBLE.columnName +
                " AND " + ProductColumn.VISIBLE_IN_PRODUCTLIST.columnName +
                " AND (" + ProductColumn.SALE_DATE_FROM.columnName + " IS NULL" +
                " OR " + ProductColumn.SALE_DATE_FROM.columnName + " <= " + timeInMillis + ")" +
                " AND (" + ProductColumn.SALE_DATE_TO.columnName + " IS NULL" +
                " OR " + ProductColumn.SALE_DATE_TO.columnName + " >= " + timeInMillis + ")";

        // -98 is the sentinel for all categories; any other id adds a correlated subquery that
        // keeps a product only if a relation row links its product_identifier to that category.
        if (categoryId != -98) {
            // restrict to the top sellers of the given category
            whereClause += " AND EXISTS (SELECT 1 FROM category_product_relation " +
                    "WHERE product = product_identifier" +
                    " AND category = " + categoryId + ")";
        }

        Cursor cursor = null;
        try {
            // The category id is an int concatenated into the SQL, so no selection arguments are
            // needed; rows come ordered by top_seller_sort_order alone.
            cursor = db.query(
                    "product",
                    null,
                    whereClause,
                    null,
                    null,
                    null,
                    ProductColumn.TOP_SELLER_SORT_ORDER.columnName);

            // moveToFirst plus do-while reads every row, beginning at the first.
            if (cursor.moveToFirst()) {
                List<BaseProduct> list = new ArrayList<>();
                do {
                    BaseProduct product = readProduct(cursor);
                    list.add(product);
                } while (cursor.moveToNext());
                return list;
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The empty result is Collections.emptyList(), which is immutable, while a non-empty
        // result is a mutable ArrayList; callers must not add to the empty one.
        return Collections.emptyList();
    }

    /**
     * @return the count returned by the category product relation dao
     */
    public final int count() {
        // No rows of the product table are counted: the result is whatever deleteOrphanRelations
        // returns, and that call deletes orphan relation rows as a side effect.
        int result = 0;
        final CategoryProductRelationDao categoryProductRelationDao =
                new CategoryProductRelationDao(appContext, provider);

        result += categoryProductRelationDao.deleteOrphanRelations();

        return result;
    }
}
