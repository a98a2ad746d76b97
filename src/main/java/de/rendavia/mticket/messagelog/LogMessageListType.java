/*
 * Gson TypeToken that records the List<NameValue> element type for the JSON in the params column.
 */
package de.rendavia.mticket.messagelog;

import de.rendavia.gson.reflect.TypeToken;
import de.rendavia.mticket.model.NameValue;

import java.util.List;

final class LogMessageListType extends TypeToken<List<NameValue>>
{
}
