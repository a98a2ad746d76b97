/*
 * Stores per-message display history in the message_history table, keyed by the id of the message
 * each row belongs to. fillValues writes dates as millisecond values and the never-show-again flag
 * as 1 or 0. loadHistory looks up each message's row by the message id and attaches it to the
 * message. deleteOrphans removes rows whose id no longer appears in the message table. MessageDao
 * calls loadHistory on the messages it has just read.
 */
package de.rendavia.mticket.p.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.rendavia.mticket.database.BaseDao;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.ticket2.Message;
import de.rendavia.mticket.model.ticket2.MessageHistory;

import java.util.Date;
import java.util.List;

/**
 * Database access object for persisting message history.
 * Note that this class uses references to the message table to keep the history
 * clean.
 */
public class MessageHistoryDao extends BaseDao {
    private static final String tag = "e";

    @Override
    protected final ContentValues fillValues(ContentValues values, Object item) {
        MessageHistory message = (MessageHistory)item;
        values.put(MessageHistoryColumn.ID.columnName, message.getId());
        // A null date is left out of the values; when reading, loadHistory leaves the date unset
        // if the column is null.
        if (message.getLastShownDate() != null) {
            values.put(MessageHistoryColumn.LAST_SHOWN_DATE.columnName, message.getLastShownDate().getTime());
        }
        values.put(MessageHistoryColumn.LAST_SHOWN_SESSION_ID.columnName, message.getLastShownSessionId());
        if (message.getLastCancelDate() != null) {
            values.put(MessageHistoryColumn.LAST_CANCEL_DATE.columnName, message.getLastCancelDate().getTime());
        }
        values.put(MessageHistoryColumn.LAST_CANCEL_SESSION_ID.columnName, message.getLastCancelSessionId());
        // Stored as 1 or 0. Reading compares the value with 1, so any other stored value reads
        // back as false.
        values.put(MessageHistoryColumn.NEVER_SHOW_AGAIN.columnName, message.isNeverShowAgain()?1:0);

        return values;
    }

    @Override
    protected final String getTableName() {
        return "message_history";
    }

    @Override
    protected final String getPrimaryKeyColumn() {
        return "id";
    }

    public MessageHistoryDao(Context context, DatabaseProvider databaseProvider) {
        super(context, databaseProvider);
    }

    // query each message individually
    public final void loadHistory(final List<Message> messageList) {
        final String table = getTableName();
        final String constraint = MessageHistoryColumn.ID.columnName + " = ?";

        Cursor cursor = null;

        // An empty list runs no query and leaves cursor null, so nothing is closed at the end.
        for (Message message : messageList) {
            final String[] values = new String[] { message.getId() };

            // perform the query
            if (cursor != null) {
                // The previous message's cursor is closed before the next query replaces it; the
                // last cursor is closed after the loop.
                cursor.close();
            }
            cursor = this.db.query(table, null, constraint, values, null, null, null, null);

            // if there is an history element, transform it
            while (cursor.moveToNext()) {
                MessageHistory messageHistory = new MessageHistory();

                messageHistory.setId(cursor.getString(cursor.getColumnIndex(MessageHistoryColumn.ID.columnName)));
                if (!cursor.isNull(cursor.getColumnIndex(MessageHistoryColumn.LAST_SHOWN_DATE.columnName))) {
                    messageHistory.setLastShownDate(new Date(cursor.getLong(cursor.getColumnIndex(MessageHistoryColumn.LAST_SHOWN_DATE.columnName))));
                }
                messageHistory.setLastShownSessionId(cursor.getString(cursor.getColumnIndex(MessageHistoryColumn.LAST_SHOWN_SESSION_ID.columnName)));
                if (!cursor.isNull(cursor.getColumnIndex(MessageHistoryColumn.LAST_CANCEL_DATE.columnName))) {
                    messageHistory.setLastCancelDate(new Date(cursor.getLong(cursor.getColumnIndex(MessageHistoryColumn.LAST_CANCEL_DATE.columnName))));
                }
                messageHistory.setLastCancelSessionId(cursor.getString(cursor.getColumnIndex(MessageHistoryColumn.LAST_CANCEL_SESSION_ID.columnName)));
                messageHistory.setNeverShowAgain(cursor.getInt(cursor.getColumnIndex(MessageHistoryColumn.NEVER_SHOW_AGAIN.columnName))==1);

                // Messages without a history row are left untouched. If several rows share an id,
                // the last one read is the one that stays attached.
                message.setHistory(messageHistory);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    // removes history entries whose message no longer exists
    public final int deleteOrphans() {
        // A history row is kept only while its id matches some id in the message table; the number
        // of removed rows reported by the delete call is returned.
        return this.db.delete(getTableName(), MessageHistoryColumn.ID +
                " NOT IN (SELECT " + MessageColumn.ID + " FROM message)", null);
    }
}
