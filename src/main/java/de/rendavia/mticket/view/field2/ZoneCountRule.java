package de.rendavia.mticket.view.field2;

import android.view.View;

import de.rendavia.mticket.view.validation.ValidationRule;

/**
 * {@link ValidationRule} which verifies that the required count of zones are filled, if the field is visible and
 * the required count is unequal zero.
 */
final class ZoneCountRule extends ValidationRule {

    final ZoneField owner;

    public ZoneCountRule(final ZoneField zoneField, final FormField context, final String errorText) {
        super(context, errorText);
        owner = zoneField;
    }

    @Override
    public final boolean validate(final FormField context, final boolean onAdded) {

        // Hidden fields and fields with no required zones always pass.
        if ((owner.getHostView().getVisibility() == View.GONE) || (owner.requiredCount == 0)) {
            return true;
        }

        // Counts length-valid fields, or all fields when max length is 0, against the required
        // count.
        return owner.inflateContent().getValidValues().size() >= owner.requiredCount;
    }
}
