/*
 * Stores log entries in the "log_messages" table and reads them back, converting between LogEntry
 * fields and columns. The params list is kept as JSON text through Gson, using the same
 * List<NameValue> type for writing and reading. The three query methods all limit rows to the key
 * of the active backend from BackendManager, and they split rows by error count: zero means not
 * yet sent, above zero with a past retry time means ready for retry, and above three means the row
 * is deleted. Reads go through the db field inherited from BaseDao.
 */
package de.rendavia.mticket.messagelog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.database.BaseDao;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.NameValue;
import de.rendavia.mticket.model.log.LogEntry;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class LogMessageDao extends BaseDao
{

	private static final String tableName = "log_messages";

	public static final String idColumn = LogMessageColumn.MESSAGE_ID.columnName;

	/**
	 * One shared TypeToken type, so toJson and fromJson agree on the List<NameValue> shape of the
	 * params column.
	 */
	private static final Type listType = new LogMessageListType().getType();


	@Override
	protected final String getTableName()
	{
		return tableName;
	}


	@Override
	protected final String getPrimaryKeyColumn()
	{
		return idColumn;
	}


	@Override
	protected final ContentValues fillValues(ContentValues values, Object entry)
	{
		final LogEntry logEntry = (LogEntry) entry;
		// Without a status code, message_id is left out of values, so the insert leaves that
		// column to the table's own definition.
		if (logEntry.hasStatusCode())
		{
			values.put(LogMessageColumn.MESSAGE_ID.columnName, logEntry.getStatusCode());
		}
		values.put(LogMessageColumn.BACKEND_KEY.columnName, logEntry.getSessionId());
		values.put(LogMessageColumn.MESSAGE_CODE.columnName, logEntry.getMessageCode());
		values.put(LogMessageColumn.MESSAGE.columnName, logEntry.getMessage());
		values.put(LogMessageColumn.DATE.columnName, logEntry.getDate());
		final String paramsJson = GsonProvider.getGson().toJson(logEntry.getParams(), listType);
		values.put(LogMessageColumn.PARAMS.columnName, paramsJson);
		// Field names and column names differ here: the retry count goes to errorcount and the
		// timestamp goes to retrydate; fromCursor reverses this mapping.
		values.put(LogMessageColumn.ERRORCOUNT.columnName, logEntry.getRetryCount());
		values.put(LogMessageColumn.RETRYDATE.columnName, logEntry.getTimestamp());
		return values;
	}


	public LogMessageDao(Context context, DatabaseProvider databaseProvider)
	{
		super(context, databaseProvider);
	}


	private static LogEntry fromCursor(final Cursor cursor)
	{
		final LogEntry entry = new LogEntry();
		// Each column is looked up by name, so the query's column order does not matter; the null
		// projection used by the queries returns all columns.
		entry.setStatusCode(cursor.getInt(cursor.getColumnIndex(LogMessageColumn.MESSAGE_ID.columnName)));
		entry.setSessionId(cursor.getString(cursor.getColumnIndex(LogMessageColumn.BACKEND_KEY.columnName)));
		entry.setMessageCode(cursor.getString(cursor.getColumnIndex(LogMessageColumn.MESSAGE_CODE.columnName)));
		entry.setMessage(cursor.getString(cursor.getColumnIndex(LogMessageColumn.MESSAGE.columnName)));
		entry.setDate(cursor.getString(cursor.getColumnIndex(LogMessageColumn.DATE.columnName)));
		final String paramsJson = cursor.getString(cursor.getColumnIndex(LogMessageColumn.PARAMS.columnName));
		// Parses the params JSON with the same list type used when writing, then adds all entries
		// to the new LogEntry.
		entry.addAllParams(GsonProvider.getGson().<List<NameValue>>fromJson(paramsJson, listType));
		entry.setRetryCount(cursor.getInt(cursor.getColumnIndex(LogMessageColumn.ERRORCOUNT.columnName)));
		entry.setTimestamp(cursor.getLong(cursor.getColumnIndex(LogMessageColumn.RETRYDATE.columnName)));
		return entry;
	}


	public final List<LogEntry> getUnsentMessages()
	{
		final List<LogEntry> entries = new ArrayList<LogEntry>();

		final String whereClause = LogMessageColumn.BACKEND_KEY.columnName
				+ " = ?"
				+ " AND "
				+ LogMessageColumn.ERRORCOUNT.columnName
				+ " = ?";
		// Only rows of the active backend that have never failed count as unsent, because the
		// error count must be 0.
		final String[] whereArgs = {BackendManager.getActiveBackend().getKey(), "0"};
		final Cursor cursor = db.query(tableName, null, whereClause, whereArgs, null, null, null);

		while (cursor.moveToNext())
		{
			entries.add(fromCursor(cursor));
		}
		cursor.close();
		return entries;
	}


	public final List<LogEntry> getRetryableMessages()
	{
		final List<LogEntry> entries = new ArrayList<LogEntry>();

		final String whereClause = LogMessageColumn.BACKEND_KEY.columnName
				+ " = ?"
				+ " AND "
				+ LogMessageColumn.ERRORCOUNT.columnName
				+ " > ?"
				+ " AND "
				+ LogMessageColumn.RETRYDATE.columnName
				+ " < ?";
		// Selects rows that failed at least once and whose retry time in epoch milliseconds is
		// already earlier than now.
		final String[] whereArgs = {BackendManager.getActiveBackend().getKey(),
				"0",
				String.valueOf(System.currentTimeMillis())};
		final Cursor cursor = db.query(tableName, null, whereClause, whereArgs, null, null, null);

		while (cursor.moveToNext())
		{
			entries.add(fromCursor(cursor));
		}
		cursor.close();
		return entries;
	}


	/**
	 * Removes rows of the active backend with an error count above three and returns the number
	 * that db.delete reports.
	 */
	public final int deleteFailedMessages()
	{
		final String whereClause = LogMessageColumn.BACKEND_KEY.columnName
				+ " = ?"
				+ " AND "
				+ LogMessageColumn.ERRORCOUNT.columnName
				+ " > ?";
		final String[] whereArgs = {BackendManager.getActiveBackend().getKey(),
				"3"};
		return db.delete(tableName, whereClause, whereArgs);
	}

}
