/*
 * Builds a Gson type adapter for any class whose fields, its own or inherited, carry
 * @DefaultValue. It collects each such field's JSON name (the @SerializedName value, else the
 * field name) together with its default text. It then writes through the adapter Gson would
 * otherwise use and strips matching members from the resulting tree. Types without such fields get
 * null, so Gson falls back to its other adapters.
 */
package de.talnolor.hci.client;

import de.talnolor.gson.Gson;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;
import de.talnolor.gson.TypeAdapter;
import de.talnolor.gson.TypeAdapterFactory;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.SerializedName;
import de.talnolor.gson.reflect.TypeToken;
import de.talnolor.gson.stream.JsonReader;
import de.talnolor.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A field marked @DefaultValue is not written while it holds
 * that value (reading is unchanged; the field's initializer gives the default).
 */
public final class DefaultValueAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final Map<String, String> defaults = new LinkedHashMap<>();
        // Walks up the superclasses and stops at Object; enum types are not scanned.
        for (Class<?> c = type.getRawType(); c != null && c != Object.class && !c.isEnum(); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                DefaultValue dv = f.getAnnotation(DefaultValue.class);
                if (dv != null) {
                    SerializedName sn = f.getAnnotation(SerializedName.class);
                    defaults.put(sn != null ? sn.value() : f.getName(), dv.value());
                }
            }
        }
        if (defaults.isEmpty()) {
            return null;
        }
        // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would
        // otherwise use and writing does not recurse into this adapter.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                JsonElement tree = delegate.toJsonTree(value);
                // Trees that are not objects, such as JsonNull, are written unchanged.
                if (tree.isJsonObject()) {
                    JsonObject object = tree.getAsJsonObject();
                    for (Map.Entry<String, String> d : defaults.entrySet()) {
                        JsonElement v = object.get(d.getKey());
                        // Values are compared as text: a default "0" drops an int 0 and a string
                        // "0" alike, while nested objects, arrays and JSON null are kept.
                        if (v != null && v.isJsonPrimitive() && v.getAsString().equals(d.getValue())) {
                            object.remove(d.getKey());
                        }
                    }
                }
                elements.write(out, tree);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                return delegate.read(in);
            }
        };
    }
}
