package de.rendavia.mticket.ticketmeta;

import de.rendavia.gson.reflect.TypeToken;

import java.util.List;

/*default*/ final class StringListTypeToken extends TypeToken<List<String>> { }
