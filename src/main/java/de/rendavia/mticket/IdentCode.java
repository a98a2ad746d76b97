/*
 * Holds an immutable pairing of a FieldKey with an integer code that can travel between Android
 * components inside a Parcel. Equality and hashing both use the two fields. The Parcel constructor
 * must read the fields in the same order writeToParcel writes them, ident first and then code.
 * Android rebuilds instances through CREATOR, which hands the Parcel to that constructor.
 */
package de.rendavia.mticket;

import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.mticket.view.FieldKey;

public class IdentCode implements Parcelable {

    /**
     * Android looks up this static field by name to unparcel IdentCode values, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<IdentCode> CREATOR = new IdentCodeCreator();

    private final FieldKey ident;
    private final int code;

    public IdentCode(final FieldKey ident, final int code) {
        this.ident = ident;
        this.code = code;
    }

    public final FieldKey getIdent() {
        return ident;
    }

    public final int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return IdentCode.class.getSimpleName() + '{' + "ident=" + ident + " code=" + code + '}';
    }

    @Override
    public int hashCode() {
        // With code 5 and a null ident: result = 31*1+5 = 36, then 31*36+0 = 1116.
        final int prime = 31;
        int result = 1;
        result = prime * result + code;
        result = prime * result + (ident == null ? 0 : ident.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            // Exact class comparison, so an instance of a subclass never equals a plain IdentCode
            // even with the same fields.
            return false;
        } else {
            final IdentCode other = (IdentCode) obj;
            if (code != other.code) {
                return false;
            } else if (ident == null ? other.ident != null : !ident.equals(other.ident)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public IdentCode(Parcel source) {
        // The read order must mirror writeToParcel; swapping these two reads would misalign the
        // Parcel data.
        ident = source.readParcelable(FieldKey.class.getClassLoader());
        code = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.ident, flags);
        dest.writeInt(this.code);
    }
}
