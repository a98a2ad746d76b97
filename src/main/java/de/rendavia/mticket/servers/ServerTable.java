/*
 * Persists AuthProvider entries in the "tconnect_server" table through the BaseTableDao hooks,
 * keyed by server_id. The rows are neither constrained nor filtered by backend here, so queries
 * see the providers of all backends. A provider without its own backend is stored under the
 * backend that is active at write time. Keys are written straight into the SQL text instead of
 * being bound, which is why both key hooks return null.
 */
package de.rendavia.mticket.servers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.messagelog.BaseTableDao;
import de.rendavia.mticket.model.auth.AuthProvider;

import java.util.List;

/**
 * Server table.
 */
public final class ServerTable extends BaseTableDao {

    private static final String[] COLUMNS = new String[]{
            "_ID",
            "backend",
            "server_id",
            "label",
            "auth_uri",
            "done_uri",
            "request_code_param",
            "request_error_param",
            "request_error_desc_param",
            "logo_ident"
    };

    @Override
    protected final void addItemValues(ContentValues values, Object item) {
        AuthProvider provider = (AuthProvider) item;
        values.put("server_id", provider.getId());
        // The fallback is resolved when the values are filled, so the active backend at that
        // moment decides the stored key.
        if (provider.getBackend() == null) {
            values.put("backend", BackendManager.getActiveBackend().getKey());
        } else {
            values.put("backend", provider.getBackend());
        }
        values.put("label", provider.getLabel());
        values.put("auth_uri", provider.getAuthUri());
        values.put("done_uri", provider.getDoneUri());
        values.put("logo_ident", provider.getLogoResourceIdentifier());
        values.put("request_code_param", provider.getRequestCodeParameter());
        values.put("request_error_param", provider.getRequestErrorParameter());
        values.put("request_error_desc_param", provider.getRequestErrorDescriptionParameter());
    }

    @Override
    protected final String[] appendPrimaryKeyValue(StringBuilder sb, Object item) {
        // The id becomes literal SQL text, and null is returned because there are no arguments to
        // bind.
        sb.append(((AuthProvider) item).getId());
        return null;
    }

    public ServerTable(Context context) {
        // Uses the shared provider from DatabaseProvider.getInstance.
        this(context, DatabaseProvider.getInstance(context));
    }

    public ServerTable(Context context, DatabaseProvider databaseHelper) {
        super(context, databaseHelper);
    }

    @Override
    @NonNull
    protected final String[] getAllColumns() {
        return COLUMNS;
    }

    @Override
    protected final String[] appendPrimaryKeyList(@NonNull StringBuilder sb, @NonNull List items) {
        // Builds a comma list; for example, ids 4 and 7 give "4,7," and the trailing comma is then
        // cut off.
        for (AuthProvider provider : (List<AuthProvider>) items) {
            sb.append(provider.getId()).append(",");
        }
        sb.setLength(sb.length() - 1);
        return null;
    }

    @Override
    protected final Object createItem(Cursor cursor) {
        return AuthProvider.fromCursor(cursor);
    }

    /**
     * No extra column is added on write, because addItemValues already sets backend itself.
     */
    @Override
    protected final void addConstraints(ContentValues values) {
    }

    @Override
    protected final String[] appendConstraints(StringBuilder sb) {
        // No extra WHERE condition, so reads cover every backend.
        return null;
    }

    @Override
    @NonNull
    protected final String getPrimaryKeyColumn() {
        return "server_id";
    }

    @Override
    @NonNull
    protected final String getTableName() {
        return "tconnect_server";
    }
}
