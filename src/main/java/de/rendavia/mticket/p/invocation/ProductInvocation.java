/*
 * Invocation variant for product calls that is stored with type code 1 and otherwise keeps the
 * base storage and parcel layout. Its only change is the short description of arguments, which
 * names the product instead of printing the whole JSON.
 */
package de.rendavia.mticket.p.invocation;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import de.rendavia.gson.JsonElement;

public final class ProductInvocation extends Invocation {
    public static final Parcelable.Creator<ProductInvocation> CREATOR =
            new ProductInvocationCreator();

    public ProductInvocation(int kind, String method, JsonElement args, JsonElement result,
                             Throwable exception) {
        // The argument order differs from the base constructor: here it is args, result, then
        // exception.
        super(kind, method, exception, args, result);
    }

    public ProductInvocation(final Cursor cursor) {
        super(cursor);
    }

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final CharSequence describeArgs(int flags) {
        // Only in the short form (bit 2) does it look for args.productData.productIdentifier, so
        // {"productData":{"productIdentifier":"P1"}} gives "Product: P1". Any level that is
        // missing or of the wrong JSON type falls back to the full JSON text.
        if ((flags & 2) == 2) {
            final JsonElement args = getArgs();
            if (args != null && args.isJsonObject()) {
                final JsonElement productData = args.getAsJsonObject().get("productData");
                if (productData != null && productData.isJsonObject()) {
                    final JsonElement productIdentifier = productData.getAsJsonObject().get("productIdentifier");
                    if (productIdentifier != null && productIdentifier.isJsonPrimitive()) {
                        return "Product: " + productIdentifier.getAsString();
                    }
                }
            }
        }
        return super.describeArgs(flags);
    }

    public ProductInvocation(Parcel parcel) {
        super(parcel);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
