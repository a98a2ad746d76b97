package de.talnolor.data.takemethere;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import java.util.Objects;
import java.util.UUID;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;

/**
 * A "take me there" destination: a name, an icon (a template icon id and index, or an own
 * picture) and a location.
 */
public class TakeMeThereItem {

    private String id;
    private String name;
    private String iconId;
    private int iconKey;
    private GeoLocation location;
    private transient Bitmap bitmap;
    private boolean editable;

    public TakeMeThereItem() {
        this(null, null, null, -1);
    }

    public TakeMeThereItem(String name, String iconId, @Nullable GeoLocation location, int iconKey) {
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.iconId = iconId;
        this.location = location;
        this.iconKey = iconKey;
    }

    public static boolean equals(@Nullable TakeMeThereItem a, @Nullable TakeMeThereItem b) {
        return Objects.equals(a, b);
    }

    public String getId() {
        return id;
    }

    /** The key the item is stored under: its id. */
    public String getKey() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    /** The key of the item's icon (its icon id); null if it has none. */
    public String getIconKey() {
        return iconId;
    }

    /** The index of the template the item was made from; -1 for none. */
    public int getTemplateIndex() {
        return iconKey;
    }

    @Nullable
    public GeoLocation getLocation() {
        return location;
    }

    public void setLocation(@Nullable GeoLocation location) {
        this.location = location;
    }

    /** The location's coordinate; null without a location. */
    @Nullable
    public GeoPoint getPosition() {
        return location != null ? location.getGeoPoint() : null;
    }

    /** The user's own picture for the item; null for a template icon. */
    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** An item without a location (a template, the "add" entry) is edited before it can be used. */
    public boolean isEditable() {
        return editable || location == null;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TakeMeThereItem)) return false;
        TakeMeThereItem other = (TakeMeThereItem) o;
        return iconKey == other.iconKey && Objects.equals(id, other.id) && Objects.equals(name, other.name)
                && Objects.equals(iconId, other.iconId) && Objects.equals(location, other.location);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, iconId, iconKey);
    }
}
