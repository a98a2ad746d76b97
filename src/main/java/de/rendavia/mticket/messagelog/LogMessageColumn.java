/*
 * Names the columns of the log message table; each constant holds the column name string that
 * LogMessageDao uses in its writes, reads and WHERE clauses.
 */
package de.rendavia.mticket.messagelog;

public enum LogMessageColumn
{
	MESSAGE_ID("message_id"),
	BACKEND_KEY("backend_key"),
	MESSAGE_CODE("message_code"),
	MESSAGE("message"),
	DATE("date"),
	PARAMS("params"),
	ERRORCOUNT("errorcount"),
	RETRYDATE("retrydate");

	public String columnName;

	LogMessageColumn(final String columnName)
	{
		this.columnName = columnName;
	}
}
