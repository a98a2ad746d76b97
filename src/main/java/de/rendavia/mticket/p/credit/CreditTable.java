/*
 * Maps Credit objects to rows of the credit table for BaseTableDao, supplying the table name,
 * columns, primary key and row conversion. Each instance is bound to one backend string. Writes
 * stamp that value into the backend column through addConstraints, and reads filter on it through
 * appendConstraints, so rows of several backends share one table. A null backend gives an instance
 * that reads every row but throws on any call that reaches addConstraints.
 */
package de.rendavia.mticket.p.credit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.cart.CartItem;
import de.rendavia.mticket.model.Credit;
import de.rendavia.mticket.messagelog.BaseTableDao;

import java.util.List;

public class CreditTable extends BaseTableDao {
    private static final String TAG = "a";

    private static final String ATTR_ID = "_ID";
    private static final String ATTR_NAME = "name";
    private static final String ATTR_PRODUCT_IDENTIFIER = "product_identifier";
    private static final String ATTR_DESCRIPTION = "desc";
    private static final String ATTR_BACKEND = "backend";

    private static final String ATTR_CREDIT_TEXT = "credit_text";
    private static final String TABLE_NAME = "credit";

    /**
     * The backend column is not listed here, so it is written and filtered on but never read back
     * into a Credit.
     */
    private static final String[] COLUMNS = new String[]{
            ATTR_ID, ATTR_PRODUCT_IDENTIFIER, ATTR_NAME, ATTR_DESCRIPTION, ATTR_CREDIT_TEXT
    };

    @NonNull
    @Override
    protected String[] getAllColumns() {
        return COLUMNS;
    }

    @NonNull
    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @NonNull
    @Override
    protected String getPrimaryKeyColumn() {
        return ATTR_ID;
    }

    /**
     * The id goes into the SQL text as a bare number, so there are no bind arguments and null is
     * returned.
     */
    @Override
    protected String[] appendPrimaryKeyValue(StringBuilder sb, Object item) {
        long id = ((Credit) item).getId();
        sb.append(id);
        return null;
    }

    @Override
    protected String[] appendPrimaryKeyList(@NonNull StringBuilder sb, @NonNull List itemList) {
        // Builds a comma-separated id list: ids 3 and 7 give "3,7," and the trailing comma is then
        // cut to "3,7". An empty list appends nothing, so the cut removes the last character
        // already in sb, or throws when sb is empty.
        for (Object item : itemList) {
            long id = ((Credit) item).getId();
            sb.append(id);
            sb.append(",");
        }
        sb.setLength(sb.length() - 1);
        return null;
    }

    private String backend;

    public CreditTable(Context context, DatabaseProvider databaseProvider, String backend) {
        super(context, databaseProvider);
        this.backend = backend;
    }

    @Override
    protected void addItemValues(ContentValues values, Object anItem) {
        // The id and backend columns are not set here; the backend value comes from
        // addConstraints.
        final Credit credit = (Credit) anItem;
        values.put(ATTR_PRODUCT_IDENTIFIER, credit.getCartItem().getLabel());
        values.put(ATTR_NAME, credit.getName());
        values.put(ATTR_DESCRIPTION, credit.getDescription());
        values.put(ATTR_CREDIT_TEXT, credit.getCreditText());
    }

    @Override
    protected void addConstraints(ContentValues values) {
        if (backend == null) {
            throw new UnsupportedOperationException("Only queries allowed when backend == null");
        } else {
            values.put(ATTR_BACKEND, backend);
        }
    }

    @Override
    protected String[] appendConstraints(StringBuilder sb) {
        if (backend == null) {
            return null;
        } else {
            appendAnd(sb).append(ATTR_BACKEND + " = ?");
            return new String[]{backend};
        }
    }

    @Override
    protected Object createItem(Cursor cursor) {
        // The product_identifier column is read back as JSON and turned into a CartItem with the
        // shared Gson instance.
        String productIdentifierJson = cursor.getString(cursor.getColumnIndex(CreditTable.ATTR_PRODUCT_IDENTIFIER));
        CartItem cartItem = GsonProvider.getGson().fromJson(productIdentifierJson, CartItem.class);
        Credit credit = new Credit(
                cursor.getLong(cursor.getColumnIndex(CreditTable.ATTR_ID)),
                cartItem,
                cursor.getString(cursor.getColumnIndex(CreditTable.ATTR_NAME)),
                cursor.getString(cursor.getColumnIndex(CreditTable.ATTR_DESCRIPTION)),
                cursor.getString(cursor.getColumnIndex(CreditTable.ATTR_CREDIT_TEXT))
        );
        return credit;
    }
}
