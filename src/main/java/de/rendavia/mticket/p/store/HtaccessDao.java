/*
 * Stores HTTP authentication entries, each identified by protocol, port, host and realm, in the
 * htaccess_storage table. fillValues writes the address fields as they are and passes the username
 * and password through CredentialCipher.encrypt, using a PayloadBuilder made from the entry.
 * readEntry reverses this: it rebuilds the address fields first, then makes a PayloadBuilder from
 * them and decrypts the credentials. findByHostAndRealm and findByUrl each run one query and map
 * every matching row through readEntry.
 */
package de.rendavia.mticket.p.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.rendavia.mticket.codec.CredentialCipher;
import de.rendavia.mticket.codec.PayloadBuilder;
import de.rendavia.mticket.database.BaseDao;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.ticket2.HtaccessPort;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HtaccessDao extends BaseDao {
    public static final String tag = "c";
    /**
     * Shared by getPrimaryKeyColumn and readEntry, so both use the same id column name.
     */
    public static final String idColumn = HtaccessColumn.HTACCESS_ID.columnName;

    @Override
    protected final ContentValues fillValues(ContentValues values, Object item) {
        HtaccessPort entry = (HtaccessPort) item;

        values.put(HtaccessColumn.PROTOCOL.columnName, entry.getProtocol());
        values.put(HtaccessColumn.PORT.columnName, entry.getPort());
        values.put(HtaccessColumn.HOST.columnName, entry.getHost());
        values.put(HtaccessColumn.REALM.columnName, entry.getRealm());

        // One builder made from the complete entry serves both encrypt calls. No htaccess_id value
        // is put, so fillValues writes only the address fields, the realm and the encrypted
        // credentials.
        PayloadBuilder builder = new PayloadBuilder(entry);
        values.put(HtaccessColumn.USERNAME.columnName, CredentialCipher.encrypt(entry.getUsername(), builder));
        values.put(HtaccessColumn.PASSWORD.columnName, CredentialCipher.encrypt(entry.getPassword(), builder));

        return values;
    }

    @Override
    protected final String getTableName() {
        return "htaccess_storage";
    }

    @Override
    protected final String getPrimaryKeyColumn() {
        return idColumn;
    }

    public HtaccessDao(Context context, DatabaseProvider databaseProvider) {
        super(context, databaseProvider);
    }

    /**
     * Maps the cursor's current row to a new HtaccessPort. The caller positions the cursor, and
     * the username and password columns are decrypted, not copied.
     */
    private static HtaccessPort readEntry(Cursor cursor) {
        HtaccessPort port = new HtaccessPort();

        port.setHtaccessId(cursor.getInt(cursor.getColumnIndex(idColumn)));
        port.setProtocol(cursor.getString(cursor.getColumnIndex(HtaccessColumn.PROTOCOL
                .columnName)));
        port.setPort(cursor.getInt(cursor.getColumnIndex(HtaccessColumn.PORT.columnName)));
        port.setHost(cursor.getString(cursor.getColumnIndex(HtaccessColumn.HOST.columnName)));
        port.setRealm(cursor.getString(cursor.getColumnIndex(HtaccessColumn.REALM.columnName)));

        // The builder is created only after protocol, port, host and realm are set, as in
        // fillValues where the entry is already complete. Creating it earlier would pass a
        // partly filled port.
        PayloadBuilder builder = new PayloadBuilder(port);
        port.setUsername(CredentialCipher.decrypt(cursor.getString(cursor.getColumnIndex(HtaccessColumn.USERNAME
                .columnName)), builder));
        port.setPassword(CredentialCipher.decrypt(cursor.getString(cursor.getColumnIndex(HtaccessColumn.PASSWORD
                .columnName)), builder));

        return port;
    }

    public final List<HtaccessPort> findByHostAndRealm(String host, String realm) {
        List<HtaccessPort> result = new ArrayList<>(4);

        // Matches on host and realm only, so entries for the same host under different protocols
        // or ports are all returned.
        String constraint = HtaccessColumn.HOST.columnName + " = ? AND " +
                HtaccessColumn.REALM.columnName + " = ?";

        String[] values = new String[]{host, realm};

        Cursor cursor = this.db.query(getTableName(), null, constraint, values, null, null, null);
        while (cursor.moveToNext()) {
            HtaccessPort entry = readEntry(cursor);
            result.add(entry);
        }

        return result;
    }

    public final List<HtaccessPort> findByUrl(URL url) {
        int port = url.getPort();
        // A value of -1 means the URL names no port, so the protocol's default port is used. An
        // https URL with no port is therefore looked up with the arguments https, 443 and its
        // host.
        if (port == -1) {
            port = url.getDefaultPort();
        }

        String protocol = url.getProtocol();
        String host = url.getHost();

        List<HtaccessPort> result = new ArrayList<>(4);
        // Realm plays no part in this filter, so every realm stored for that protocol, port and
        // host is returned.
        String constraint = HtaccessColumn.PROTOCOL.columnName + " = ? AND " +
                HtaccessColumn.PORT.columnName + " = ? AND " +
                HtaccessColumn.HOST.columnName + " = ?";
        String[] values = new String[] { protocol, String.valueOf(port), host };
        Cursor cursor = this.db.query(getTableName(), null, constraint, values, null, null, null);
        while (cursor.moveToNext()) {
            HtaccessPort entry = readEntry(cursor);
            result.add(entry);
        }

        return result;
    }

}
