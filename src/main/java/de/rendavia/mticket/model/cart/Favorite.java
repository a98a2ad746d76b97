/*
 * Models a saved favorite: its id (-1 until set), a backend key, a name, the CartItem it points
 * to, a product reference and path, and field values with their summary text. Through getItem it
 * acts as an ItemSource and hands out the stored CartItem. CREATOR and the public parcel
 * constructor rebuild it from an Android parcel by reading the eight values in the order
 * writeToParcel writes them.
 */
package de.rendavia.mticket.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.model.BaseModel;

public class Favorite extends BaseModel implements Parcelable, ItemSource {
    @SuppressWarnings("unused")
    public static final String TAG = "c";

    public static final Parcelable.Creator<Favorite> CREATOR = new Parcelable.Creator<Favorite>() {
        @Override
        public final Favorite createFromParcel(Parcel in) {
            return new Favorite(in);
        }
        @Override
        public final Favorite[] newArray(int size) {
            return new Favorite[size];
        }
    };

    /**
     * -1 marks a favorite without an id; the parcel constructor replaces it with the written
     * value.
     */
    private int favorite_id = -1;

    private String backend_key;

    private String favorite_name;

    private CartItem mProductIdentifier;

    private String product_ref;

    private String product_path;

    private String favorite_field_values;

    private String favorite_field_summary;

    /**
     * Instantiates a new favorite.
     */
    public Favorite() {}

    /**
     * Instantiates a new favorite.
     *
     * @param parcelIn the parcel in
     */
    public Favorite(Parcel parcelIn) {
        favorite_id = parcelIn.readInt();
        backend_key = parcelIn.readString();
        favorite_name = parcelIn.readString();
        // The nested CartItem is read with CartItem's own class loader so Android can find its
        // creator; a null written by writeParcelable comes back as null.
        mProductIdentifier = parcelIn.readParcelable(CartItem.class.getClassLoader());
        product_ref = parcelIn.readString();
        product_path = parcelIn.readString();
        favorite_field_values = parcelIn.readString();
        favorite_field_summary = parcelIn.readString();
    }

    /**
     * Gets the favorite_id.
     *
     * @return the favorite_id
     */
    public final int getFavoriteId() {
        return favorite_id;
    }

    public final void setFavoriteId(final int favoriteId) {
        favorite_id = favoriteId;
    }

    public final String getBackendKey() {
        return backend_key;
    }

    public final void setBackendKey(final String backendKey) {
        backend_key = backendKey;
    }

    /**
     * Gets the favorite_name.
     *
     * @return the favorite_name
     */
    public final String getFavoriteName() {
        return favorite_name;
    }

    public final void setFavoriteName(final String favoriteName) {
        favorite_name = favoriteName;
    }

    /**
     * Returns the stored item as it is, so the result is null when no item was set.
     */
    @Override
    public final CartItem getItem() {
        return mProductIdentifier;
    }

    public final void setProductIdentifier(final CartItem productIdentifier) {
        mProductIdentifier = productIdentifier;
    }

    public final String getProductRef() {
        return product_ref;
    }

    public final void setProductRef(final String productRef) {
        product_ref = productRef;
    }

    public final String getProductPath() {
        return product_path;
    }

    public final void setProductPath(final String productPath) {
        product_path = productPath;
    }

    /**
     * True only when both strings are non-null and non-empty; for example, ref "A" with path ""
     * gives false, while ref "A" with path "x/y" gives true.
     */
    public final boolean hasProductRefAndPath() {
        return product_ref != null && product_ref.length() > 0 && product_path != null
                && product_path.length() > 0;
    }

    public final String getFavoriteFieldValues() {
        return favorite_field_values;
    }

    public final void setFavoriteFieldValues(final String favoriteFieldValues) {
        favorite_field_values = favoriteFieldValues;
    }

    public final String getFavoriteFieldSummary() {
        return favorite_field_summary;
    }

    public final void setFavoriteFieldSummary(final String favoriteFieldSummary) {
        favorite_field_summary = favoriteFieldSummary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, one int followed by seven values, is the contract that the parcel
        // constructor reads back; a new field has to go at the same position in both.
        dest.writeInt(favorite_id);
        dest.writeString(backend_key);
        dest.writeString(favorite_name);
        // writeParcelable records the item's class name before its contents, which is what lets
        // readParcelable in the constructor pick the right creator.
        dest.writeParcelable(mProductIdentifier, flags);
        dest.writeString(product_ref);
        dest.writeString(product_path);
        dest.writeString(favorite_field_values);
        dest.writeString(favorite_field_summary);
    }
}
