/*
 * Passes when the field parses as an int no greater than max; null passes.
 */
package de.rendavia.mticket.view.validation;

import de.rendavia.mticket.view.field2.FormField;

public final class MaxValueRule extends ValidationRule {

    private final int max;

    public MaxValueRule(FormField field, String type, int value) {
        super(field, type);
        max = value;
    }

    public final boolean validate(FormField field, boolean overwrittenValues) {
        String stringValue = field.getCurrentValue(overwrittenValues);
        if (stringValue == null) {
            return true;
        }

        try {
            // Non-numeric text, empty strings, decimals and values outside int range throw
            // NumberFormatException and fail, for example "12a".
            Integer intValue = Integer.valueOf(stringValue);
            return intValue <= max;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

}
