/*
 * Represents a product as a name plus an ordered map of attribute names to values. The product can
 * be rendered as text, passed through a Parcel, or rebuilt from a favorite's JSON field summary.
 * parse first lets Gson map the JSON straight onto the fields. When that fails with a syntax
 * error, it falls back to parseJsonObject, which accepts product_values as an array of objects.
 * Because a LinkedHashMap keeps insertion order, both text renderings list the attributes in the
 * order they were read.
 */
package de.rendavia.mticket.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import de.rendavia.gson.JsonArray;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonParseException;
import de.rendavia.gson.JsonParser;
import de.rendavia.gson.JsonSyntaxException;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.cart.Favorite;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Product implements Parcelable {
    private static final String TAG = "h";

    private String product_name;
    private LinkedHashMap<String, String> product_values;

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * The map is stored as given, not copied, so later changes by the caller are visible here.
     */
    public Product(String product_name, LinkedHashMap<String, String> product_values) {
        this.product_name = product_name;
        this.product_values = product_values;
    }

    public final void setProductName(String name) {
        product_name = name;
    }

    /**
     * Returns the internal map itself, so edits through it change this product.
     */
    public final Map<String, String> getProductValues() {
        return product_values;
    }

    /**
     * Converts the product values into a readable string,
     * having the key and value separated by ":" and
     * all the product values separated by a line break.
     *
     * @return the product values as a String.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // product_values must be non-null here, otherwise iteration throws NullPointerException.
        for (Map.Entry<String, String> current : product_values.entrySet()) {
            builder.append(current.getKey()).append(": ").append(current.getValue()).append("\n");
        }

        return builder.toString();
    }

    /**
     * Example: name "Day", values {zone=A, class=2} gives "Day, zone: A, class: 2". A null name is
     * appended as the text "null".
     */
    public final String toDisplayString() {
        StringBuilder builder = new StringBuilder();
        builder.append(product_name);
        for (Map.Entry<String, String> current : product_values.entrySet()) {
            builder.append(", ").append(current.getKey()).append(": ").append(current.getValue());
        }
        return builder.toString();
    }

    /**
     * Parses the field summary of a favorite into a product.
     *
     * @param cartFavorite is the {@link Favorite} to be parsed into a {@link Product}
     * @return {@link Product}
     */
    @Nullable
    public static Product parse(Favorite cartFavorite) {
        // A JsonSyntaxException, such as product_values arriving as an array where a map is
        // expected, triggers the fallback. Any other exception is logged, and null is returned.
        try {
            return GsonProvider.getGson().fromJson(cartFavorite.getFavoriteFieldSummary(), Product.class);
        } catch (JsonSyntaxException e) {
            // Fall back to reading product_values as an array of objects
            return parseJsonObject(cartFavorite.getFavoriteFieldSummary());
        } catch (Exception e) {
            LogCat.stackTrace(TAG, e);
        }
        return null;
    }

    private static Product parseJsonObject(String json) {
        try {
            // Example: {"product_name":"Day","product_values":[{"zone":"A"},{"tariff":"B"}]}
            // yields name Day with zone=A, tariff=B. A key repeated in a later object overwrites
            // the earlier value but keeps its first position.
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
            LinkedHashMap<String, String> productValues = new LinkedHashMap<>();
            JsonArray arrayObject = jsonObject.get("product_values").getAsJsonArray();
            for (int i = 0; i < arrayObject.size(); i++) {
                JsonObject objectChild = arrayObject.get(i).getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entries = objectChild.entrySet();
                for (Map.Entry<String, JsonElement> entry : entries) {
                    // getAsString throws IllegalStateException for a nested object or array; the
                    // catch below turns that into a null result.
                    productValues.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
            JsonElement productNameJson = jsonObject.get("product_name");
            // A missing product_name or a JSON null both leave the name null instead of failing.
            String productName = GsonProvider.isJsonNull(productNameJson)
                    ? null
                    : productNameJson.getAsString();
            return new Product(productName, productValues);
        } catch (UnsupportedOperationException | IllegalStateException | JsonParseException | NullPointerException e) {
            LogCat.stackTrace(TAG, e);
            return null;
        }
    }

    /**
     * Reads fields in the order writeToParcel writes them; readMap fills the new LinkedHashMap
     * entry by entry as they were written.
     */
    Product(Parcel in) {
        product_name = in.readString();
        product_values = new LinkedHashMap<>();
        in.readMap(product_values, getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(product_name);
        dest.writeMap(product_values);
    }
}
