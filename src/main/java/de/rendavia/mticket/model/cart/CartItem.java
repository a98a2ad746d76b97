/*
 * Abstract parcelable cart identifier made of a type and a service string, which subclasses extend
 * with a label and a validity check. Equality, hashing and parcel writing all use just these two
 * fields, so subclass state never affects them. Its JSON form comes from the shared Gson instance.
 * The static expandNested works on the separate checkout2 CartItem class: it attaches an
 * IntIdentifier to a product and to each product nested in that product's JSON object.
 */
package de.rendavia.mticket.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.common.GsonProvider;

import java.util.Map;

public abstract class CartItem implements Parcelable {
    private static final String TAG = "n";
    private String type;
    private String service;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order writeToParcel writes, type then service; changing one order without
     * the other swaps the two values.
     */
    protected CartItem(Parcel in) {
        type = in.readString();
        service = in.readString();
    }

    public CartItem() {}

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getService() {
        return service;
    }

    public final void setService(String service) {
        this.service = service;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CartItem)) return false;

        CartItem other = (CartItem) obj;
        // Null-safe comparison: two items whose type is null match on that field, while a null
        // type never equals a non-null one.
        if (type != null ? !type.equals(other.type) : other.type != null) return false;
        return service != null ? service.equals(other.service) : other.service == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields that equals compares, so equal items hash alike; with both
        // fields null the result is 0.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (service != null ? service.hashCode() : 0);
        return result;
    }

    /**
     * Identifiers of type "external" name products of another system.
     */
    public final boolean isExternal() {
        return "external".equals(type);
    }

    /**
     * The identifier as json, which also serves as its key.
     */
    public final String toJson() {
        // The declared type passed to Gson is CartItem.class rather than the runtime subclass.
        return GsonProvider.getGson().toJson(this, CartItem.class);
    }

    public abstract boolean isValid();

    @Override
    public String toString() {
        // Subclasses supply the text through getLabel, so string concatenation and logging show
        // the label.
        return getLabel();
    }

    public abstract String getLabel();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(service);
    }

    /**
     * Wraps the numeric id of the product, and of every product nested in its JSON object,
     * in an {@link IntIdentifier}.
     */
    public static de.rendavia.mticket.model.checkout2.CartItem expandNested(de.rendavia.mticket.model.checkout2.CartItem cartProduct) {

        // The outer product gets its identifier before its nested entries are handled.
        IntIdentifier id = new IntIdentifier(cartProduct.getId());
        cartProduct.setIdentifier(id);
        JsonObject nestedProducts = cartProduct.getNestedProducts();

        if (nestedProducts != null) {
            // Each entry is parsed, given an identifier and written back with setValue, which
            // replaces the value inside this same JsonObject.
            for (Map.Entry<String, JsonElement> productJson : nestedProducts.entrySet()) {

                de.rendavia.mticket.model.checkout2.CartItem nestedProduct = GsonProvider.getGson().fromJson(productJson.getValue(), de.rendavia.mticket.model.checkout2.CartItem.class);
                // An entry that parses to null is left as it was.
                if (nestedProduct == null) {
                    continue;
                }
                IntIdentifier identifier = new IntIdentifier(nestedProduct.getId());
                nestedProduct.setIdentifier(identifier);
                productJson.setValue(GsonProvider.getGson().toJsonTree(nestedProduct, de.rendavia.mticket.model.checkout2.CartItem.class));
            }
        }
        // Stores back the object that was edited in place.
        cartProduct.setNestedProducts(nestedProducts);
        return cartProduct;
    }
}
