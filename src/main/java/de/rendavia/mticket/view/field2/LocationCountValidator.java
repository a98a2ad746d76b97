/*
 * Validation rule for a LocationField. It counts the selected locations, treating a null list as
 * zero, and checks the count against optional content "min" and "max" values. Each limit applies
 * only when present as a JSON primitive. On failure it sets a message containing the count and
 * returns false.
 */
package de.rendavia.mticket.view.field2;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.mticket.view.validation.ValidationRule;
import de.rentero.mobile.android.R;

final class LocationCountValidator extends ValidationRule {

    final LocationField owner;

    public LocationCountValidator(LocationField field, FormField validateMe) {
        super(validateMe, null);
        this.owner = field;
    }

    @Override
    public final boolean validate(FormField defaultContainer, boolean applyCorrection) {
        int count = owner.locationList == null ? 0 : owner.locationList.size();

        JsonElement minEl = owner.getFieldModel().getContent().get("min");
        // min is checked first, so when both limits are broken only the min message is set.
        // Example: with min 1 and no locations, count is 0, the check fails here and the message
        // reports 0.
        if (minEl instanceof JsonPrimitive && count < minEl.getAsInt()) {
            String message = owner.getContext().getString(R.string.rentero_validator_locationcount_min, String.valueOf(count));
            setMessage(message);
            return false;
        }

        JsonElement maxEl = owner.getFieldModel().getContent().get("max");
        if (maxEl instanceof JsonPrimitive && count > maxEl.getAsInt()) {
            String message = owner.getContext().getString(R.string.rentero_validator_locationcount_max, String.valueOf(count));
            setMessage(message);
            return false;
        }

        return true;
    }
}
