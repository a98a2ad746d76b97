/*
 * Models a place with a type code, id, name, region, an optional complete name and float
 * coordinates, and passes it between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel handle fields in the same order, including query and the transient cacheTime,
 * which a Parcel still carries. getDisplayName, equals, hashCode and toString all prefer
 * complete_name and fall back to name and region when it is null.
 */
package de.rendavia.mticket.model.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import de.rendavia.gson.reflect.TypeToken;
import de.rendavia.mticket.model.BaseModel;

import java.lang.reflect.Type;
import java.util.List;

public class BaseLocation extends BaseModel implements Parcelable {

    private int type = 0;
    private String id;
    private String name;
    private String region;
    private String complete_name;

    private float lat;
    private float lon;

    // Parcelable
    private String query;

    // non-serializable stuff
    private transient long cacheTime;

    public BaseLocation(){}

    public BaseLocation(int type, String id, String name, String region, String completeName, float lat, float lon){
        this.type = type;
        this.id = id;
        this.name = name;
        this.region = region;
        this.complete_name = completeName;
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * The anonymous TypeToken subclass keeps the List<BaseLocation> type argument, which erasure
     * would otherwise drop, so getType returns the full parameterized type.
     */
    public static final Type listType = new TypeToken< List<BaseLocation> >(){}.getType();

    /**
     * Reads in exactly the order writeToParcel writes: type, id, name, region, complete_name,
     * query, lat, lon, cacheTime; reordering either side shifts every later value.
     */
    protected BaseLocation(Parcel in) {
        type = in.readInt();
        id = in.readString();
        name = in.readString();
        region = in.readString();
        complete_name = in.readString();
        query = in.readString();
        lat = in.readFloat();
        lon = in.readFloat();
        cacheTime = in.readLong();
    }

    public static final Creator<BaseLocation> CREATOR = new Creator<BaseLocation>() {
        @Override
        public BaseLocation createFromParcel(Parcel in) {
            return new BaseLocation(in);
        }

        @Override
        public BaseLocation[] newArray(int size) {
            return new BaseLocation[size];
        }
    };

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getRegion() {
        return region;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    /**
     * Returns complete_name when set; otherwise adds region after a comma only if region holds a
     * printable character. Example: name "Mitte" and region "Berlin" give "Mitte, Berlin", while
     * region "" or "  " gives just "Mitte".
     */
    public final String getDisplayName() {
        return (complete_name != null) ? complete_name : (region != null && TextUtils.isGraphic(region) ? name + ", " + region : name);
    }

    public final float getLat() {
        return lat;
    }

    public final void setLat(float lat) {
        this.lat = lat;
    }

    public final float getLon() {
        return lon;
    }

    public final void setLon(float lon) {
        this.lon = lon;
    }

    /**
     * A zero latitude or longitude counts as missing, so a point exactly on the equator or the
     * prime meridian reports no coordinates.
     */
    public final boolean hasCoordinates() {
        return lat != 0 && lon != 0;
    }

    public final void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public final long getCacheTime() {
        return cacheTime;
    }

    // Object

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        else if (!(object instanceof BaseLocation)) return false;

        BaseLocation location = (BaseLocation) object;

        // Different ids make two locations unequal when both sides have one. Otherwise it compares
        // complete_name, or name and region when this side has no complete_name.
        if (id != null && location.id != null && !id.equals(location.id))
            return false;

        return (complete_name != null) ? complete_name.equals(location.complete_name) : ((name == null ? location.name == null : name.equals(location.name)) && (region == null ? location.region == null : region.equals(location.region)));
    }

    @Override
    public int hashCode() {
        // Hashes complete_name when present, otherwise name and region, the same fields equals
        // compares; id is left out. Example: name "A" and region null give 31 * (31 * 1 + 65) + 0
        // = 2976.
        int result = 1;

        if (complete_name == null) {
            result = 31 * result + (name == null ? 0 : name.hashCode());
            result = 31 * result + (region == null ? 0 : region.hashCode());
        } else
            result = 31 * result + (complete_name == null ? 0 : complete_name.hashCode());

        return result;
    }

    @Override
    public String toString() {
        // Shows only non-null string fields and always ends with lat and lon; query and cacheTime
        // are not printed.
        StringBuilder builder = new StringBuilder();
        builder.append("BaseLocation");
        builder.append("{type=").append(type).append(", ");
        builder.append(id != null ? "id=" + id + ", " : "");
        builder.append(name != null ? "name=" + name + ", " : "");
        builder.append(region != null ? "region=" + region + ", " : "");
        builder.append(complete_name != null ? "complete_name=" + complete_name + ", " : "");
        builder.append("lat=").append(lat).append(", lon=").append(lon);
        builder.append("}");

        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(region);
        dest.writeString(complete_name);
        dest.writeString(query);
        dest.writeFloat(lat);
        dest.writeFloat(lon);
        dest.writeLong(cacheTime);
    }

}
