/*
 * Static helpers for payment methods. loadLogo turns the method's logo resource identifier into a
 * Drawable through the SDK's resource stream, and returns null when either is missing.
 * addPaymentExtras puts extra parameters into a map, each only when the method's layout blocks
 * contain an element with that key. The extras are the done and cancel URLs from the activity's
 * deep link pair, a magnes_guid value and two serialized JSON payloads.
 */
package de.rendavia.mticket.buyticket.payment;

import android.content.Context;
import android.graphics.drawable.Drawable;

import de.rendavia.gson.Gson;
import de.rendavia.gson.JsonElement;
import de.rendavia.mticket.RenteroActivity;
import de.rendavia.mticket.UriPair;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.consent.ConsentChecks;
import de.rendavia.mticket.defaults.Defaults;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.defaults2.JsonDefaults;
import de.rendavia.mticket.model.checkout3.PaymentMethod;

import java.io.InputStream;
import java.util.Map;

/**
 * Hilfsmethoden für Zahlungsmethoden.
 */
public final class PaymentUtils {

    /**
     * Liest das Icon aus den Resourcen.
     *
     * @param payment Ein bekannte Zahlungsmethode
     * @param context Ein Context
     * @return Das Bild oder {@code null}.
     */
    public static Drawable loadLogo(PaymentMethod payment, Context context) {
        // Without a logo identifier no stream is opened, and callers such as updateHeadline fall
        // back to a default logo.
        final String logoId = payment.getLogoResourceIdentifier();
        if (logoId == null) {
            return null;
        }

        final InputStream data = RenteroSdk.openResourceStream(context, logoId);
        if (data != null) {
            // createFromStream decodes the stream into a bitmap drawable and yields null when the
            // data cannot be decoded.
            return Drawable.createFromStream(data, null);
        } else {
            return null;
        }
    }

    /**
     * Fügt zusätzliche Schlüssel ein.
     *
     * @param fragmentInterface Instance of a RenteroActivity
     * @param payment           Ein bekannte Zahlungsmethode
     * @param extraParams       HashMap für die Ergebnismenge
     */
    public static void addPaymentExtras(RenteroActivity fragmentInterface, PaymentMethod payment, Map<String, String>
            extraParams) {
        // A null activity is rejected because the deep link pair is read from it, while a null
        // payment adds nothing.
        if (fragmentInterface == null) {
            throw new IllegalArgumentException("activity == null");
        }

        if (payment == null) {
            return;
        }

        // pass urls to server when necessary
        final boolean hasDone = ConsentChecks.findElement(payment.getLayoutBlocks(), "done_url") != null;
        final boolean hasCancel = ConsentChecks.findElement(payment.getLayoutBlocks(), "cancel_url") != null;

        if (hasDone || hasCancel) {
            // Both URLs come from one UriPair: the first URI becomes done_url and the second
            // becomes cancel_url.
            final UriPair redirectUrl = fragmentInterface.getDeepLinkListener();

            if (hasDone) {
                extraParams.put("done_url", redirectUrl.getFirstUri().toString());
            }
            if (hasCancel) {
                extraParams.put("cancel_url", redirectUrl.getSecondUri().toString());
            }
        }

        // append magnes guid
        final boolean hasMagnesGuid;
        hasMagnesGuid = ConsentChecks.findElement(payment.getLayoutBlocks(), "magnes_guid") != null;

        if (hasMagnesGuid) {
            // Defaults.onStart is called before getName each time the key is present, and the
            // returned name is put under magnes_guid.
            Defaults.onStart();
            final String guid = Defaults.getName();
            extraParams.put("magnes_guid", guid);
        }

        // append Google Pay payment data
        boolean hasGooglePayPaymentData = ConsentChecks.findElement(payment.getLayoutBlocks(), "google_pay_payment_data") != null;
        if (hasGooglePayPaymentData) {
            JsonElement paymentData = JsonDefaults.getInstance().getNullElement();
            // A JsonNull from JsonDefaults means there is nothing to send, so the key is left out
            // of the map rather than sent as the string null.
            if (!paymentData.isJsonNull()) {
                extraParams.put("google_pay_payment_data", GsonProvider.getGson().toJson(paymentData));
            }
        }

        // append Google Pay personalization data
        boolean hasGooglePayPersonalizationData = ConsentChecks.findElement(payment.getLayoutBlocks(), "google_pay_personalization_data") != null;
        if (hasGooglePayPersonalizationData) {
            // The same rule applies here: the value is serialized with the shared Gson only when
            // it is not JsonNull.
            if (!JsonDefaults.getInstance().getNullValue().isJsonNull()) {
                final Gson gson = GsonProvider.getGson();
                extraParams.put("google_pay_personalization_data", gson.toJson(JsonDefaults.getInstance().getNullValue()));
            }
        }
    }

    /**
     * The private constructor prevents instances; the class only holds static methods.
     */
    private PaymentUtils() {
    }
}
