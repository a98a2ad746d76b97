/*
 * TypeToken subclass capturing List<LogEntry>, so Gson serializes the log list with its element
 * type.
 */
package de.rendavia.mticket.request.log;

import de.rendavia.gson.reflect.TypeToken;
import de.rendavia.mticket.model.log.LogEntry;

import java.util.List;

final class LogsListType extends TypeToken<List<LogEntry>>
{
}
