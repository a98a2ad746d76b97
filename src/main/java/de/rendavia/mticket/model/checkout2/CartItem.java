/*
 * Models one cart line in the json shape the shop server takes and returns, with the json keys
 * given by @SerializedName. The client fills in the request side through the setters: product
 * identifier, form values, validity, locations, zones and quantity. The server's answer (price,
 * currency, errors, prefill and a similar purchase) decides isFinished and isReady. reset drops
 * that answer before the line is priced again, and resetState confirms a reported similar
 * purchase. For parcelling, the whole object is written as one Gson json string and parsed back
 * from it, so every field travels the way the shared Gson serializes it.
 */
package de.rendavia.mticket.model.checkout2;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.gson.JsonObject;
import de.rendavia.gson.annotations.SerializedName;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.cart.IntIdentifier;
import de.rendavia.mticket.model.location.BaseLocation;
import de.rendavia.mticket.model.validation.ValidationError;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One product in the cart as the shop server takes and returns it: which product, its
 * parameters (validity, quantity, locations, tariff zones, nested products) and, once priced,
 * price, currency and errors. Travels between screens as json in a parcel.
 */
public class CartItem implements Parcelable {

    /** Key of this line in the cart. */
    private String id;
    /**
     * Optional; getProductId falls back to the line id when the json has no product_id.
     */
    @SerializedName("product_id")
    private String productId;
    /** The values of the product's form, its request block "product" (quantity, validity, ...). */
    private JsonObject product;
    /** Which product this line buys. */
    private de.rendavia.mticket.model.cart.CartItem identifier;
    @SerializedName("nested_products")
    private JsonObject nestedProducts;
    private JsonObject parameters;
    private HashMap<String, String> extras;
    private Map<String, JsonObject> gtins;
    private String origin;
    /**
     * Set by the no-argument constructor. When Gson builds an item through that constructor, a
     * timestamp in the json overwrites it; otherwise the item keeps the time it was read.
     */
    private long timestamp;
    /**
     * The initializers of quantity and available run in the no-argument constructor, so a json
     * without these keys still gives a quantity of 1 and an available line.
     */
    private int quantity = 1;
    @SerializedName("validity_begin")
    private GregorianCalendar validityBegin;
    @SerializedName("start_location")
    private BaseLocation startLocation;
    @SerializedName("via_locations")
    private List<BaseLocation> viaLocations;
    @SerializedName("destination_location")
    private BaseLocation destinationLocation;
    @SerializedName("tariff_zones")
    private List<String> tariffZoneIdentifiers;
    private BigDecimal price;
    private String currency;
    private List<ValidationError> errors;
    private JsonObject prefill;
    @SerializedName("similar_purchase")
    private String similarPurchase;
    @SerializedName("similar_purchase_confirmed")
    private boolean similarPurchaseConfirmed;
    private boolean available = true;
    /**
     * Only reset clears this flag. isFinished also counts a line as finished when it has a price
     * and no errors.
     */
    private boolean finished;
    /** Whether the product may be bought without a customer account. */
    private boolean anonymous_purchasable;

    public CartItem() {
        timestamp = System.currentTimeMillis();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Writes the same field as setId, so the two setters are interchangeable.
     */
    public void setGuid(String guid) {
        this.id = guid;
    }

    public String getProductId() {
        // Example: productId is null and id is "a1", so the result is "a1".
        return productId != null ? productId : id;
    }

    /**
     * The identifier of the product this line buys.
     */
    public de.rendavia.mticket.model.cart.CartItem getItem() {
        return identifier;
    }

    public de.rendavia.mticket.model.cart.CartItem getProductIdentifier() {
        return getItem();
    }

    public void setProduct(de.rendavia.mticket.model.cart.CartItem product) {
        this.identifier = product;
    }

    public IntIdentifier getIdentifier() {
        // Returns null when no identifier is set or when it is some other subtype of the cart's
        // CartItem.
        return identifier instanceof IntIdentifier ? (IntIdentifier) identifier : null;
    }

    public void setIdentifier(IntIdentifier identifier) {
        this.identifier = identifier;
    }

    public void setProductIdentifier(IntIdentifier identifier) {
        // Stores into the same field as setIdentifier and setProduct; the last of these calls
        // wins.
        this.identifier = identifier;
    }

    public JsonObject getNestedProducts() {
        return nestedProducts;
    }

    public void setNestedProducts(JsonObject nestedProducts) {
        this.nestedProducts = nestedProducts;
    }

    /**
     * Returns the same object as getNestedProducts.
     */
    public JsonObject getSubProducts() {
        return nestedProducts;
    }

    public JsonObject getParameters() {
        return parameters;
    }

    public void setParameters(JsonObject parameters) {
        this.parameters = parameters;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void setAnonymousPurchasable(boolean anonymousPurchasable) {
        anonymous_purchasable = anonymousPurchasable;
    }

    public boolean isAnonymousPurchasable() {
        return anonymous_purchasable;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    public void setGtins(Map<String, JsonObject> gtins) {
        this.gtins = gtins;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setValidityBegin(GregorianCalendar validityBegin) {
        this.validityBegin = validityBegin;
    }

    public void setStartLocation(BaseLocation startLocation) {
        this.startLocation = startLocation;
    }

    public void setViaLocations(List<BaseLocation> viaLocations) {
        this.viaLocations = viaLocations;
    }

    public void setDestinationLocation(BaseLocation destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public void setTariffZoneIdentifiers(List<String> tariffZoneIdentifiers) {
        this.tariffZoneIdentifiers = tariffZoneIdentifiers;
    }

    /**
     * The start, via and destination locations that are set, in this order.
     */
    public List<BaseLocation> getLocations() {
        // Builds a new list on each call, so changing the result leaves the item unchanged.
        // Example: start A, via [B, C] and no destination give [A, B, C]. With nothing set, the
        // list is empty.
        final List<BaseLocation> locations = new ArrayList<>();
        if (startLocation != null) {
            locations.add(startLocation);
        }
        if (viaLocations != null) {
            locations.addAll(viaLocations);
        }
        if (destinationLocation != null) {
            locations.add(destinationLocation);
        }
        return locations;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void clearPrice() {
        // Clears only price and currency. After this, isFinished depends on the finished flag
        // alone.
        price = null;
        currency = null;
    }

    public boolean hasErrors() {
        // A null list and an empty list both count as no errors.
        return errors != null && !errors.isEmpty();
    }

    public List<ValidationError> getErrors() {
        return errors;
    }

    public boolean hasPrefill() {
        return prefill != null;
    }

    public JsonObject getPrefill() {
        return prefill;
    }

    public boolean hasSimilarPurchase() {
        return similarPurchase != null;
    }

    public boolean isSimilarPurchaseConfirmed() {
        return similarPurchaseConfirmed;
    }

    public void setSimilarPurchaseConfirmed(boolean confirmed) {
        this.similarPurchaseConfirmed = confirmed;
    }

    public boolean hasDefaultFieldValue() {
        // Unlike hasSimilarPurchase, an empty string does not count here.
        return similarPurchase != null && similarPurchase.length() > 0;
    }

    /**
     * The server's message on a similar purchase, shown before the user confirms it.
     */
    public String getDefaultFieldValue() {
        return similarPurchase;
    }

    /**
     * Confirms a similar purchase the server reported, so the next request goes through.
     */
    public void resetState() {
        // Becomes true only when a similar purchase is present; otherwise the confirmation is
        // cleared.
        similarPurchaseConfirmed = hasSimilarPurchase();
    }

    /**
     * Drops what the server answered for this line, so it is priced again.
     */
    public void reset() {
        // Price and currency are kept. A line that still has a price counts as finished again once
        // its errors are cleared, unless clearPrice is also called.
        errors = null;
        prefill = null;
        similarPurchase = null;
        similarPurchaseConfirmed = false;
        finished = false;
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * A line is finished once the server priced it without errors.
     */
    public boolean isFinished() {
        // Example: a price of 2.50 with errors null or empty gives true; one error gives false
        // unless the finished flag is set.
        return finished || (price != null && !hasErrors());
    }

    public boolean isReady() {
        // Example: a finished line with a similar purchase waits until
        // setSimilarPurchaseConfirmed(true) or resetState is called; a finished line without one
        // is ready at once.
        return isFinished() && !(hasSimilarPurchase() && !similarPurchaseConfirmed);
    }

    public String getRef() {
        // Like getPath and getService, this returns null both when extras is missing and when the
        // key is absent.
        return extras != null ? extras.get("ref") : null;
    }

    public String getPath() {
        return extras != null ? extras.get("path") : null;
    }

    public String getService() {
        return extras != null ? extras.get("service") : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds just this one string, and CREATOR reads exactly one string back.
        dest.writeString(GsonProvider.getGson().toJson(this));
    }

    public static final Parcelable.Creator<CartItem> CREATOR = new Parcelable.Creator<CartItem>() {
        @Override
        public CartItem createFromParcel(Parcel source) {
            // Parses the string with the same shared Gson that wrote it, so both directions use
            // the same field mapping.
            return GsonProvider.getGson().fromJson(source.readString(), CartItem.class);
        }

        @Override
        public CartItem[] newArray(int size) {
            return new CartItem[size];
        }
    };
}
