/*
 * Holds a redirect id and two string maps, payment_method and browser_parameters. getDoneUri
 * parses the "done_url" entry of payment_method into a Uri. Parceling writes the id and then both
 * maps. Reading always fills new HashMaps, so both maps are non-null after unparceling.
 */
package de.rendavia.mticket.model.checkout3;

import de.rendavia.mticket.model.BaseModel;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;


import java.util.HashMap;
import java.util.Map;

public class PaymentRedirect extends BaseModel implements Parcelable {

    public static final String TAG = "d";

    private String id;
    private Map<String, String> payment_method;
    private Map<String, String> browser_parameters;

    public PaymentRedirect() {
    }

    /**
     * Returns null when the map or the entry is absent. Example: a payment_method map with no
     * "done_url" key gives null, while one holding a string under that key gives Uri.parse of that
     * string.
     */
    public final Uri getDoneUri() {
        Map<String, String> map = this.payment_method;
        if (map == null) {
            return null;
        }
        String str = map.get("done_url");
        if (str == null) {
            return null;
        }
        return Uri.parse(str);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeMap(this.payment_method);
        parcel.writeMap(this.browser_parameters);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Both public constructors delegate to the private one, which leaves browser_parameters null.
     * This single-argument form also leaves payment_method null, so getDoneUri returns null for
     * it.
     */
    public PaymentRedirect(String str) {
        this(str, null, (byte) 0);
    }

    public PaymentRedirect(String str, Map<String, String> map) {
        this(str, map, (byte) 0);
    }

    private PaymentRedirect(String str, Map<String, String> map, byte b) {
        this.id = str;
        this.payment_method = map;
        this.browser_parameters = null;
    }

    public PaymentRedirect(Parcel parcel) {
        this.id = parcel.readString();
        this.payment_method = new HashMap();
        // The maps are read with this class's loader into fresh HashMaps, in the order id,
        // payment_method, browser_parameters.
        parcel.readMap(this.payment_method, getClass().getClassLoader());
        this.browser_parameters = new HashMap();
        parcel.readMap(this.browser_parameters, getClass().getClassLoader());
    }

    public static final Parcelable.Creator<PaymentRedirect> CREATOR = new Parcelable.Creator<PaymentRedirect>() {
        @Override // android.os.Parcelable.Creator
        public final PaymentRedirect createFromParcel(Parcel parcel) {
            return new PaymentRedirect(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final PaymentRedirect[] newArray(int i) {
            return new PaymentRedirect[i];
        }
    };
}
