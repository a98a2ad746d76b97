package de.rendavia.mticket.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.gson.JsonArray;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.ParcelJson;
import de.rendavia.mticket.model.BaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One form field inside a LayoutBlock. Its behaviour comes from type and the JSON content object.
 */
public class LayoutField extends BaseModel implements Parcelable {
    @SuppressWarnings("unused")
    public static final String TAG = "e";

    public static final Parcelable.Creator<LayoutField> CREATOR = new Parcelable.Creator<LayoutField>() {
        @Override
        public final LayoutField createFromParcel(Parcel source) {
            return new LayoutField(source);
        }
        @Override
        public final LayoutField[] newArray(int size) {
            return new LayoutField[size];
        }
    };

    private int layout_field_id = -1;

    private int layout_block_id;

    private String type;

    private String label;

    private String label_html;

    private String description;

    private String request_block;

    private String name;

    /**
     * Never null by default, so content.has and content.get can be called without a null check.
     */
    private JsonObject content = new JsonObject();

    /**
     * A transient back-reference to the owning block. It is not parcelled; LayoutBlock.getFields
     * sets it again.
     */
    private transient LayoutBlock block;

    private Object value;

    /**
     * Instantiates a new layout field.
     *
     * @param in the {@link Parcel} to create the object from.
     */
    private LayoutField(Parcel in) {
        // Do not forget to change writeToParcel if members are added (add them in same order!)
        this.type = in.readString();
        // Order must stay: type, label, label_html, description, name, request_block, field id,
        // block id, content.
        this.label = in.readString();
        this.label_html = in.readString();
        this.description = in.readString();
        this.name = in.readString();
        this.request_block = in.readString();
        this.layout_field_id = in.readInt();
        this.layout_block_id = in.readInt();
        // getAsJsonObject requires that the parcelled element is a JSON object. writeToParcel
        // always writes the content object here.
        this.content = ParcelJson.readJsonElement(in).getAsJsonObject();
    }

    /**
     * Instantiates a new empty layout field.
     */
    public LayoutField() {

    }

    /**
     * Gets the type.
     *
     * @return the type
     */
    public final String getType() {
        return type;
    }

    /**
     * Gets the label.
     *
     * @return the label
     */
    public final String getLabel() {
        return label;
    }

    /**
     * Gets the description.
     *
     * @return the description
     */
    public final String getDescription() {
        return description;
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    public final String getName() {
        return name;
    }

    public final String getRequestBlock() {
        return request_block;
    }

    public final JsonObject getContent() {
        return content;
    }

    public final void setBlock(final LayoutBlock block) {
        this.block = block;
    }

    /**
     * Checks if this layout field is of type subproduct.
     *
     * @return true if this is a subproduct layout field, false otherwise.
     */
    public final boolean isSubproduct() {
        // Needs both conditions: the type string "subproduct" and a subproduct_list key. The key
        // may hold any JSON value.
        return "subproduct".equals(type) && content.has("subproduct_list");
    }

    /**
     * @return a list of subproducts (from field content), or an empty list if none exists.
     */
    public final List<CartItem> getSubproducts() {
        List<CartItem> subproducts = new ArrayList<>();
        // If the key is missing or its value is not an array, the result is an empty list.
        if (this.content.has("subproduct_list") && this.content.get("subproduct_list").isJsonArray()) {
            final JsonArray subproductList = this.content.get("subproduct_list").getAsJsonArray();
            for (JsonElement element : subproductList) {
                // Each array element must be a JSON object. Its keys are ignored, and every value
                // becomes a CartItem, so [{"a":{},"b":{}}] gives two items.
                final JsonObject object = element.getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    subproducts.add(GsonProvider.getGson().fromJson(entry.getValue(), CartItem.class));
                }
            }
        }
        return subproducts;
    }

    /**
     * Gets the changeableif type.
     *
     * @return the changeableif type
     */
    public final String getChangeableIfType() {
        // Returns null when "changeableif" is absent, or when it has no "type" member.
        JsonElement e = content.getAsJsonObject("changeableif");
        if (!GsonProvider.isJsonNull(e)) {
            JsonElement type = ((JsonObject) e).get("type");
            if (type != null) {
                return type.getAsString();
            }
        }
        return null;
    }

    /**
     * Gets the visibleif type.
     *
     * @return the visibleif type
     */
    public final String getVisibleIfType() {
        // Same lookup as getChangeableIfType, but reads the "visibleif" object.
        JsonElement e = content.getAsJsonObject("visibleif");
        if (!GsonProvider.isJsonNull(e)) {
            JsonElement type = ((JsonObject) e).get("type");
            if (type != null) {
                return type.getAsString();
            }
        }
        return null;
    }

    public final String getTicketRole() {
        JsonElement e = content.get("ticket_role");
        // Only a primitive value counts as a role. An object, an array or JSON null gives null.
        if (!GsonProvider.isJsonNull(e) && e.isJsonPrimitive()) {
            return e.getAsString();
        }
        return null;
    }

    @SuppressWarnings("StringBufferReplaceableByString")
    @Override
    public String toString() {
        // Uses the first non-null of label, name and type, so a field labelled "Zone" prints as
        // TAG + " (Zone)".
        final StringBuilder builder = new StringBuilder(TAG).append(" (");
        if (label != null) {
            builder.append(label);
        } else if (name != null) {
            builder.append(name);
        } else {
            builder.append(type);
        }
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Do not add members to writeToParcel without adding them to this class' parcel
        // constructor!
        // ALWAYS add after existing members to ensure deserialization will work if the parcel
        // is from an older app version!
        dest.writeString(this.type);
        dest.writeString(this.label);
        dest.writeString(this.label_html);
        dest.writeString(this.description);
        dest.writeString(this.name);
        dest.writeString(this.request_block);
        dest.writeInt(this.layout_field_id);
        dest.writeInt(this.layout_block_id);
        ParcelJson.writeJsonElement(this.content, dest);
    }
}
