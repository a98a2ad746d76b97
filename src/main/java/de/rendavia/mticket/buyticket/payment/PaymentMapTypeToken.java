/*
 * Subclasses TypeToken so getType() yields HashMap<String, String>, which getFieldValues uses to
 * deserialize field values.
 */
package de.rendavia.mticket.buyticket.payment;

import de.rendavia.gson.reflect.TypeToken;

import java.util.HashMap;

final class PaymentMapTypeToken extends TypeToken<HashMap<String, String>> {

    final PaymentParameterFragment fragment;

    PaymentMapTypeToken(PaymentParameterFragment fragment) {
        this.fragment = fragment;
    }
}
