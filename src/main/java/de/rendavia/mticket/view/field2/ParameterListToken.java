/*
 * Carries the generic type ArrayList<NameValue> for Gson, which SummaryField.getHint uses to read
 * the "parameter" list.
 */
package de.rendavia.mticket.view.field2;

import de.rendavia.gson.reflect.TypeToken;
import de.rendavia.mticket.model.NameValue;

import java.util.ArrayList;

final class ParameterListToken extends TypeToken<ArrayList<NameValue>> {
    final SummaryField owner;

    ParameterListToken(final SummaryField owner) {
        super();
        this.owner = owner;
    }
}
