package de.rendavia.mticket.productdb;

import de.rendavia.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Captures HashMap<String, String> so Gson can deserialize the stored process change relation.
 */
final class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
}
