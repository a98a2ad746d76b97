/*
 * Appends count "?" placeholders separated by commas, e.g. count 3 gives "?,?,?" once the trailing
 * comma is cut off.
 */
package de.rendavia.mticket.messagelog;

public final class SqlPlaceholders
{
	public static StringBuilder appendPlaceholders(StringBuilder str, int count)
	{
		for (int i = 0; i < count; i++)
		{
			str.append("?,");
		}
		str.setLength(str.length() - 1);
		return str;
	}
}
