/*
 * Stores Message objects in the message table and reads back the messages of one type whose time
 * window covers the current server time. Dates are written as millisecond values and the action
 * list as JSON through Gson. The from and to columns are quoted wherever they appear in SQL
 * because both are SQL keywords. Once the matching rows have become messages and the cursor is
 * closed, findActiveByType passes the list to a MessageHistoryDao, which attaches each message's
 * stored history.
 */
package de.rendavia.mticket.p.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.database.BaseDao;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.ticket2.Message;
import de.rendavia.mticket.model.ticket2.MessageAction;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageDao extends BaseDao {
    private static final String tag = "g";
    /**
     * Carries the full generic type ArrayList<MessageAction>, which erasure would otherwise hide,
     * so the JSON in the actions column can be read back as a typed list.
     */
    private static final Type messageListType = new MessageTypeToken().getType();

    @Override
    protected final ContentValues fillValues(ContentValues values, Object item) {
        Message message = (Message)item;
        values.put(MessageColumn.ID.columnName, message.getId());
        if (message.getFrom() != null) {
            // The key is quoted because from is an SQL keyword, and the same holds for to below. A
            // null date is left out of the values rather than written.
            values.put('"' + MessageColumn.FROM.columnName + '"', message.getFrom().getTime());
        }
        if (message.getTo() != null) {
            values.put('"' + MessageColumn.TO.columnName + '"', message.getTo().getTime());
        }
        values.put(MessageColumn.TYPE.columnName, message.getType());
        values.put(MessageColumn.INTERVAL.columnName, message.getInterval());
        values.put(MessageColumn.TITLE.columnName, message.getTitle());
        values.put(MessageColumn.CONTENT.columnName, message.getContent());

        values.put(MessageColumn.ACTIONS.columnName, GsonProvider.getGson().toJson(message.getActions()));

        return values;
    }

    @Override
    protected final String getTableName() {
        return "message";
    }

    @Override
    protected final String getPrimaryKeyColumn() {
        return "id";
    }

    public MessageDao(Context context, DatabaseProvider databaseProvider) {
        super(context, databaseProvider);
    }

    public final List<Message> findActiveByType(final String type) {
        List<Message> list = new ArrayList<>();

        // A null type gives an empty list without touching the database or loading any history.
        if (type == null) {
            return list;
        }

        final long currentTime = SyncState.getServerTimeMillis();

        final String table = getTableName();
        final String[] columns = null;
        // Bound in order: the type first, then the current time for the from test, then the
        // current time again for the to test.
        final String[] values = { type,
                String.valueOf(currentTime),
                String.valueOf(currentTime) };

        StringBuilder where = new StringBuilder();
        // get the initial begin and end constraint (we have inclusive ranges, therefore using <= and >=)
        where.append(MessageColumn.TYPE.columnName).append(" = ? AND (").
                append('"').append(MessageColumn.FROM.columnName).append('"').append(" IS NULL").append(" OR ").
                append('"').append(MessageColumn.FROM.columnName).append('"').append(" <= ?").append(" ) AND (").
                append('"').append(MessageColumn.TO.columnName).append('"').append(" IS NULL").append(" OR ").
                append('"').append(MessageColumn.TO.columnName).append('"').append(" >= ?").append(" )");

        // With from 100, to 200 and a server time of 200 the row matches; at 201 it does not. A
        // row with both dates null matches at any time.
        final String selection = where.toString();
        Cursor cursor = null;

        try {
            cursor = this.db.query(table, columns, selection, values, null, null, null, null);

            while (cursor.moveToNext()) {
                Message message = new Message();
                message.setId(cursor.getString(cursor.getColumnIndex(MessageColumn.ID.columnName)));
                // Cursor column names are read unquoted. A null from gives a message with no start
                // date, and a null to is handled by clearTo.
                if (!cursor.isNull(cursor.getColumnIndex(MessageColumn.FROM.columnName))) {
                    long time = cursor.getLong(cursor.getColumnIndex(MessageColumn.FROM.columnName));
                    message.setFrom(new Date(time));
                } else {
                    message.setFrom((Date)null);
                }
                if (!cursor.isNull(cursor.getColumnIndex(MessageColumn.TO.columnName))) {
                    long time = cursor.getLong(cursor.getColumnIndex(MessageColumn.TO.columnName));
                    message.setTo(new Date(time));
                } else {
                    message.clearTo();
                }
                message.setType(cursor.getString(cursor.getColumnIndex(MessageColumn.TYPE.columnName)));
                message.setInterval(cursor.getString(cursor.getColumnIndex(MessageColumn.INTERVAL.columnName)));
                message.setTitle(cursor.getString(cursor.getColumnIndex(MessageColumn.TITLE.columnName)));
                message.setContent(cursor.getString(cursor.getColumnIndex(MessageColumn.CONTENT.columnName)));

                String data = cursor.getString(cursor.getColumnIndex(MessageColumn.ACTIONS.columnName));

                // Parsed with the static list type so the actions come back as MessageAction
                // elements.
                List<MessageAction> actions = GsonProvider.getGson().fromJson(data, messageListType);
                message.setActions(actions);

                list.add(message);
            }
        } finally {
            // Closed in finally, so a failure while reading a row still releases the cursor;
            // cursor stays null if the query itself throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        // load history information
        MessageHistoryDao messageHistoryDao = new MessageHistoryDao(this.appContext, DatabaseProvider.getInstance(this.appContext));
        // History is loaded only after the message cursor is closed, through a new DAO built on
        // the instance that DatabaseProvider.getInstance returns for this app context.
        messageHistoryDao.loadHistory(list);

        return list;
    }
}
