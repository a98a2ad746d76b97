/*
 * Defines a generic SQLite table access object that subclasses configure through abstract hooks:
 * the table name, the columns, how one item maps to values and back from a cursor, and how its
 * primary key is written into a WHERE clause. Every write uses the writable database from the
 * DatabaseProvider, and the multi-row writes run inside one transaction. Selections are built in a
 * StringBuilder in a fixed order: subclass constraints first, then appendAnd, then the key
 * condition. The arguments from each part are joined with concatArgs, so placeholders and
 * arguments stay in the same order.
 */
package de.rendavia.mticket.messagelog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.rendavia.mticket.database.DatabaseProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseTableDao<T>
{

	private static final String TAG = "d";

	private final Context mContext;
	private final DatabaseProvider mDatabaseProvider;


	public BaseTableDao(Context context)
	{
		this(context, DatabaseProvider.getInstance(context));
	}


	public BaseTableDao(Context context, DatabaseProvider databaseProvider)
	{
		// Only the application context is kept, so the DAO does not hold on to an activity or
		// another short-lived context.
		mContext = context.getApplicationContext();
		mDatabaseProvider = databaseProvider;
	}


	public Context getContext()
	{
		return mContext;
	}


	public DatabaseProvider getDatabaseProvider()
	{
		return mDatabaseProvider;
	}


	@NonNull
	protected abstract String getTableName();

	@NonNull
	protected abstract String[] getAllColumns();


	/**
	 * Puts the scoping column values that every inserted row gets; these must match the rows that
	 * appendConstraints selects, or replaceList would not delete what it inserted earlier.
	 */
	protected abstract void addConstraints(ContentValues values);

	protected abstract void addItemValues(ContentValues values, T item);

	protected abstract T createItem(final Cursor cursor);


	/**
	 * No-op hook that receives the row id returned by each insert; SQLiteDatabase returns -1 when
	 * an insert fails.
	 */
	protected void insertedId(@NonNull T item, long id)
	{
	}


	@NonNull
	protected abstract String getPrimaryKeyColumn();

	/**
	 * Must append the placeholder text for the item's key to selection and return the matching
	 * arguments, in order.
	 */
	@Nullable
	protected abstract String[] appendPrimaryKeyValue(StringBuilder selection, T item);

	@Nullable
	protected abstract String[] appendPrimaryKeyList(@NonNull StringBuilder selection, @NonNull List<T> items);


	/**
	 * Appends the WHERE text that limits every delete and query to this DAO's rows and returns its
	 * arguments; it may append nothing.
	 */
	protected abstract String[] appendConstraints(StringBuilder selection);


	public static StringBuilder appendAnd(StringBuilder condition)
	{
		// An empty builder gets no connector, so "" stays "" while "a = ?" becomes "a = ? AND ".
		if (condition.length() > 0)
		{
			condition.append(" AND ");
		}
		return condition;
	}


	/**
	 * Example: {"b1"} and {"7","8"} give {"b1","7","8"}; if argsBefore is null or empty, argsAfter
	 * is returned unchanged, even when it is null; if argsAfter is empty, argsBefore is returned
	 * as is.
	 */
	public static String[] concatArgs(String[] argsBefore, String... argsAfter)
	{
		if (argsBefore != null && argsBefore.length > 0)
		{
			if (argsAfter != null && argsAfter.length > 0)
			{
				String[] result = new String[argsBefore.length + argsAfter.length];
				System.arraycopy(argsBefore, 0, result, 0, argsBefore.length);
				System.arraycopy(argsAfter, 0, result, argsBefore.length, argsAfter.length);
				return result;
			}
			return argsBefore;
		}
		else
		{
			return argsAfter;
		}
	}


	public void replaceList(@Nullable List<T> items)
	{
		SQLiteDatabase db = getDatabaseProvider().getWritableDatabase();
		db.beginTransaction();
		try
		{

			final StringBuilder selection = new StringBuilder();
			// The delete and the inserts run in one transaction, so readers see the old set or the
			// new set and never a half-replaced one; a null list just clears the scoped rows.
			String[] selectionArgs = appendConstraints(selection);
			// If appendConstraints appended nothing, the empty selection makes SQLiteDatabase
			// delete every row of the table.
			db.delete(getTableName(), selection.toString(), selectionArgs);

			if (items != null)
			{
				ContentValues values = new ContentValues();
				for (T item : items)
				{
					values.clear();
					addConstraints(values);
					addItemValues(values, item);
					// Plain insert, not replace: a row that violates a constraint is not written,
					// and insertedId gets -1 for it.
					long id = db.insert(getTableName(), null, values);
					insertedId(item, id);
				}
			}

			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}


	public long insert(@NonNull T item)
	{
		final SQLiteDatabase db = getDatabaseProvider().getWritableDatabase();
		final ContentValues values = new ContentValues();

		addConstraints(values);
		addItemValues(values, item);

		// CONFLICT_REPLACE removes an existing row with the same unique key before writing, so
		// re-inserting an item updates it instead of failing.
		long id = db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
		insertedId(item, id);
		return id;
	}


	public void insertAll(@Nullable List<T> items)
	{
		// Returns before opening a transaction, so a null or empty list never touches the
		// database.
		if (items == null || items.size() == 0)
		{
			return;
		}

		SQLiteDatabase db = getDatabaseProvider().getWritableDatabase();
		db.beginTransaction();
		try
		{

			ContentValues values = new ContentValues();
			for (T item : items)
			{
				values.clear();
				addConstraints(values);
				addItemValues(values, item);
				long id = db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
				insertedId(item, id);
			}

			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}


	public void delete(T item)
	{
		final SQLiteDatabase db = getDatabaseProvider().getWritableDatabase();
		db.beginTransaction();
		try
		{
			final StringBuilder selection = new StringBuilder();
			String[] selectionArgs = appendConstraints(selection);
			// Builds "<constraints> AND <key> = " and leaves the subclass to append its
			// placeholder, e.g. "backend = ? AND message_id = ?" with args {"b1","42"}.
			appendAnd(selection).append(getPrimaryKeyColumn()).append(" = ");
			selectionArgs = concatArgs(selectionArgs, appendPrimaryKeyValue(selection, item));
			db.delete(getTableName(), selection.toString(), selectionArgs);

			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}


	public void deleteAll(@Nullable List<T> items)
	{
		deleteAll(items, false);
	}


	/**
	 * Inverted delete: removes every scoped row whose key is not in items, and with a null or
	 * empty list it removes all scoped rows.
	 */
	public void retainAll(@Nullable List<T> items)
	{
		deleteAll(items, true);
	}


	public void deleteAll(@Nullable List<T> items, boolean invert)
	{
		final SQLiteDatabase db = getDatabaseProvider().getWritableDatabase();
		db.beginTransaction();
		try
		{
			final StringBuilder selection = new StringBuilder();
			String[] selectionArgs = appendConstraints(selection);
			// Appended even when the list is empty, because the private appendPrimaryKeyList then
			// adds "1" or "0", which completes the condition.
			appendAnd(selection);
			selectionArgs = concatArgs(selectionArgs, appendPrimaryKeyList(items, selection, invert));
			db.delete(getTableName(), selection.toString(), selectionArgs);

			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}


	@NonNull
	public List<T> queryAll(@Nullable List<T> items, boolean invert, @Nullable String orderBy)
	{
		final StringBuilder selection = new StringBuilder();
		String[] selectionArgs = appendConstraints(selection);
		appendAnd(selection);
		selectionArgs = concatArgs(selectionArgs, appendPrimaryKeyList(items, selection, invert));
		return queryList(selection.toString(), selectionArgs, orderBy);
	}


	@NonNull
	public List<T> queryList(String selection, String[] selectionArgs, String orderBy)
	{
		final SQLiteDatabase db = getDatabaseProvider().getReadableDatabase();
		Cursor cursor = null;
		try
		{
			cursor = db.query(getTableName(), getAllColumns(),
					selection, selectionArgs, null, null, orderBy);
			// The list is fully built before the finally block closes the cursor, so no item reads
			// from a closed cursor.
			return cursorToList(cursor);
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}


	@NonNull
	public List<T> cursorToList(@NonNull Cursor cursor)
	{
		if (cursor.moveToFirst())
		{
			// The cursor count sizes the list up front; with no rows the method returns
			// Collections.emptyList(), which is immutable.
			final List<T> result = new ArrayList<T>(cursor.getCount());
			do
			{
				result.add(createItem(cursor));
			}
			while (cursor.moveToNext());
			return result;
		}
		else
		{
			return Collections.emptyList();
		}
	}


	private String[] appendPrimaryKeyList(@Nullable List<T> items, @NonNull StringBuilder selection, boolean invert)
	{
		if (items != null)
		{
			final int size = items.size();
			if (size != 0)
			{
				// One item gives "key = ?" or "key != ?"; several give "key IN (…)" or "key NOT IN
				// (…)", with the subclass filling in the list between the parentheses.
				selection.append(getPrimaryKeyColumn());
				String[] selectionArgs;
				if (size == 1)
				{
					if (invert)
					{
						selection.append(" != ");
					}
					else
					{
						selection.append(" = ");
					}
					selectionArgs = appendPrimaryKeyValue(selection, items.get(0));
				}
				else
				{
					if (invert)
					{
						selection.append(" NOT IN (");
					}
					else
					{
						selection.append(" IN (");
					}
					selectionArgs = appendPrimaryKeyList(selection, items);
					selection.append(")");
				}
				return selectionArgs;
			}
		}

		// no items: match every row when inverted, none otherwise
		if (invert)
		{
			selection.append("1");
		}
		else
		{
			selection.append("0");
		}
		return null;
	}

}
