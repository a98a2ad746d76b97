/*
 * Writes a Gson JsonElement tree into an Android Parcel and reads it back. Each element starts
 * with an int tag: 0 null, 1 number, 2 string, 3 boolean, 4 array, 5 object. Arrays and objects
 * write their size first, then their children recursively. The reader has to meet exactly the
 * layout the writer produced, so both methods must change together.
 */
package de.rendavia.mticket.common;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.rendavia.gson.JsonArray;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonNull;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonPrimitive;

import java.security.InvalidParameterException;
import java.util.Map;
import java.util.Set;

public final class ParcelJson
{
  @Nullable
  public static JsonElement readJsonElement(@NonNull Parcel in)
  {
    // The tag decides how many further values belong to this element.
    final int type = in.readInt();
    switch (type)
    {
      case 0:
        return JsonNull.INSTANCE;
      case 1:
        // The number was written with writeSerializable, so its concrete class, such as Integer or
        // Long, is restored.
        return new JsonPrimitive((Number) in.readSerializable());
      case 2:
        return new JsonPrimitive(in.readString());
      case 3:
        // Booleans are stored as the int 1 or 0.
        return new JsonPrimitive(in.readInt() != 0);
      case 4:
        int arraySize = in.readInt();
        JsonArray array = new JsonArray();
        // Runs exactly the stored count of times; a count of 0 gives an empty array.
        while (--arraySize >= 0)
        {
          array.add(readJsonElement(in));
        }
        return array;
      case 5:
        int mapCount = in.readInt();
        JsonObject object = new JsonObject();
        while (--mapCount >= 0)
        {
          // Each entry is its key string followed by its value element, matching the writer's
          // order.
          object.add(in.readString(), readJsonElement(in));
        }
        return object;
      default:
        // An unknown tag means the parcel is not in this layout; reading can't go on because the
        // following data can't be split up.
        throw new BadParcelableException("invalid type: " + type);
    }
  }

  public static void writeJsonElement(@Nullable JsonElement element, @NonNull Parcel out)
  {
    // A Java null is written with the same tag as a JSON null and so reads back as
    // JsonNull.INSTANCE, not null.
    if (element == null || element.isJsonNull())
    {
      out.writeInt(0);
    }
    else if (element.isJsonPrimitive())
    {
      JsonPrimitive prim = element.getAsJsonPrimitive();
      if (prim.isNumber())
      {
        out.writeInt(1);
        out.writeSerializable(prim.getAsNumber()); // Could be Integer, Long, etc.
      }
      else if (prim.isBoolean())
      {
        out.writeInt(3);
        out.writeInt(prim.getAsBoolean() ? 1 : 0);
      }
      else if (prim.isString())
      {
        out.writeInt(2);
        out.writeString(prim.getAsString());
      }
      else
      {
        throw new InvalidParameterException("primitive element has unknown type: " + element);
      }
    }
    else if (element.isJsonArray())
    {
      out.writeInt(4);
      JsonArray array = element.getAsJsonArray();
      out.writeInt(array.size());
      for (JsonElement value : array)
      {
        writeJsonElement(value, out);
      }
    }
    else if (element.isJsonObject())
    {
      out.writeInt(5);
      JsonObject object = element.getAsJsonObject();
      Set<Map.Entry<String, JsonElement>> set = object.entrySet();
      // The entry count has to come before the entries so the reader knows when the object ends.
      out.writeInt(set.size());
      for (Map.Entry<String, JsonElement> e : set)
      {
        out.writeString(e.getKey());
        writeJsonElement(e.getValue(), out);
      }
    }
    else
    {
      throw new InvalidParameterException("element has unknown type: " + element);
    }
  }
}
