/*
 * Parcelable snapshot of any TmsSource. The copy constructor reads all five values once, and the
 * parcel methods write and read them in the fixed order type, identifier, name, region, location.
 * TmsInfoCreator rebuilds instances from a parcel through CREATOR.
 */
package de.rendavia.mticket;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public final class TmsInfo implements Parcelable, TmsSource {

    /**
     * Android looks up this static field by name when it recreates the object from a parcel.
     */
    public static final Parcelable.Creator<TmsInfo> CREATOR = new TmsInfoCreator();
    private int type;
    private String identifier;
    private String name;
    private String region;
    private Location geoLocation;

    public TmsInfo(TmsSource tmsSource) {
        this.type = tmsSource.getTMSType();
        this.identifier = tmsSource.getTMSIdentifier();
        this.name = tmsSource.getTMSName();
        this.region = tmsSource.getTMSRegion();
        Location location = tmsSource.getTMSGeoLocation();
        if (location != null) {
            // The location is copied so that later changes to the source's Location object do not
            // reach this snapshot; a null location stays null.
            this.geoLocation = new Location(location);
        } else {
            this.geoLocation = null;
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.identifier);
        dest.writeString(this.name);
        dest.writeString(this.region);
        dest.writeParcelable(this.geoLocation, flags);
    }

    @Override
    public final int getTMSType() {
        return this.type;
    }

    @Override
    public final String getTMSIdentifier() {
        return this.identifier;
    }

    @Override
    public final String getTMSName() {
        return this.name;
    }

    @Override
    public final String getTMSRegion() {
        return this.region;
    }

    @Override
    public final Location getTMSGeoLocation() {
        return this.geoLocation;
    }

    /**
     * Must read in exactly the order writeToParcel writes, or values shift into the wrong fields.
     */
    public TmsInfo(Parcel in) {
        this.type = in.readInt();
        this.identifier = in.readString();
        this.name = in.readString();
        this.region = in.readString();
        this.geoLocation = in.readParcelable(Location.class.getClassLoader());
    }
}
