package de.rendavia.mticket.ticketmeta;

import de.rendavia.gson.reflect.TypeToken;

import java.util.HashMap;

/*default*/ final class StringMapTypeToken extends TypeToken<HashMap<String, String>> { }
