package de.rendavia.mticket.common;

import de.rendavia.gson.Gson;
import de.rendavia.gson.JsonElement;

/**
 * Small helpers for the shop's json.
 */
public final class JsonUtils
{
  private JsonUtils()
  {
  }

  /**
   * A missing element and json null are both null.
   */
  public static boolean isNull(JsonElement element)
  {
    return element == null || element.isJsonNull();
  }

  public static Gson getGson()
  {
    return GsonProvider.getGson();
  }
}
