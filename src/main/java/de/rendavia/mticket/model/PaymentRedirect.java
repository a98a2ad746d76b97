/*
 * Models a payment redirect: a type, the redirect, done and cancel URLs, and two JSON objects of
 * extra parameters. Parceling writes the four strings and then the two JSON values through
 * ParcelJson. The private Parcel constructor reads them back in that order and uses GsonProvider
 * to turn any JSON value that is not an object into null. getPaypalToken extracts one entry from
 * the parameters object.
 */
package de.rendavia.mticket.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.ParcelJson;

/**
 * object to redirect web pages for checkout and possible error handling
 */
public class PaymentRedirect implements Parcelable {
    private String type;

    private String redirect_url;

    private String done_url;

    private String cancel_url;

    private JsonObject redirect_parameters;

    private JsonObject parameters;

    @Nullable
    public final String getType() {
        return type;
    }

    @Nullable
    public final String getDoneUrl() {
        return done_url;
    }

    @Nullable
    public final String getRedirectUrl() {
        return redirect_url;
    }

    @Nullable
    public final String getCancelUrl() {
        return cancel_url;
    }

    @Nullable
    public final JsonObject getRedirectParameters() {
        return redirect_parameters;
    }

    /**
     * Returns a value only when paypal_token is a JSON primitive. A missing parameters object, a
     * missing key, or an object or array value all yield null; for example {"paypal_token":"T1"}
     * gives "T1", while {"paypal_token":{}} gives null.
     */
    public final String getPaypalToken() {
        if (parameters == null) {
            return null;
        }
        JsonElement paypalToken = parameters.get("paypal_token");
        if (paypalToken instanceof JsonPrimitive) {
            return paypalToken.getAsString();
        }
        return null;
    }

    public static final Creator<PaymentRedirect> CREATOR = new Creator<PaymentRedirect>() {
        @Override
        public PaymentRedirect createFromParcel(Parcel in) {
            return new PaymentRedirect(in);
        }

        @Override
        public PaymentRedirect[] newArray(int size) {
            return new PaymentRedirect[size];
        }
    };

    /**
     * The reads must mirror writeToParcel field for field; the two JSON values come last in both
     * methods.
     */
    private PaymentRedirect(Parcel in) {
        type = in.readString();
        redirect_url = in.readString();
        done_url = in.readString();
        cancel_url = in.readString();
        redirect_parameters = GsonProvider.asJsonObjectOrNull(ParcelJson.readJsonElement(in));
        parameters = GsonProvider.asJsonObjectOrNull(ParcelJson.readJsonElement(in));
    }

    /**
     * Leaves every field null until something assigns them.
     */
    public PaymentRedirect() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(redirect_url);
        dest.writeString(done_url);
        dest.writeString(cancel_url);
        ParcelJson.writeJsonElement(redirect_parameters, dest);
        ParcelJson.writeJsonElement(parameters, dest);
    }
}
