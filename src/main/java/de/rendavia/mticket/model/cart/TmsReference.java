/*
 * Value object for three optional strings, ref, path and service, built either directly or by
 * copying them from a TmsReferenceSource. Two references are equal when they have exactly the same
 * class and all three strings match, with null counting as equal only to null. hashCode combines
 * the same three values, so equal objects hash alike. The parcel form writes the strings in the
 * order ref, path, service.
 */
package de.rendavia.mticket.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.TmsReferenceSource;

public class TmsReference implements Parcelable {

    private String ref;

    private String path;

    private String service;

    public TmsReference(String ref, String path, String service) {
        this.ref = ref;
        this.path = path;
        this.service = service;
    }

    public TmsReference(TmsReferenceSource source) {
        // Copies the three values once at construction, so later changes in the source are not
        // seen.
        this.ref = source.getTMSReference();
        this.path = source.getTMSPath();
        this.service = source.getTMSService();
    }


    protected TmsReference(Parcel in) {
        ref = in.readString();
        path = in.readString();
        service = in.readString();
    }


    public final String getRef() {
        return ref;
    }

    public final String getPath() {
        return path;
    }

    public final String getService() {
        return service;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing with getClass rather than instanceof means a subclass instance never equals a
        // plain TmsReference.
        if (o == null || getClass() != o.getClass()) return false;

        TmsReference that = (TmsReference) o;

        if (ref != null ? !ref.equals(that.ref) : that.ref != null) return false;
        if (service != null ? !service.equals(that.service) : that.service != null) return false;
        return path != null ? path.equals(that.path) : that.path == null;

    }

    @Override
    public int hashCode() {
        // A null part counts as 0, so a reference with all three parts null hashes to 0.
        int result = ref != null ? ref.hashCode() : 0;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (service != null ? service.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return TmsReference.class.getSimpleName() + "{" +
                "ref=" + ref + " " +
                "path=" + path + " " +
                "service=" + service +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The order must match the reads in the Parcel constructor.
        dest.writeString(ref);
        dest.writeString(path);
        dest.writeString(service);
    }

    public static final Creator<TmsReference> CREATOR = new Creator<TmsReference>() {
        @Override
        public TmsReference createFromParcel(Parcel in) {
            return new TmsReference(in);
        }

        @Override
        public TmsReference[] newArray(int size) {
            return new TmsReference[size];
        }
    };
}
