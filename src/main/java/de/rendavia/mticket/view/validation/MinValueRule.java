/*
 * Passes when the field parses as an int of at least min; null passes.
 */
package de.rendavia.mticket.view.validation;

import de.rendavia.mticket.view.field2.FormField;

public final class MinValueRule extends ValidationRule {

    private final int min;

    public MinValueRule(FormField field, String type, int length) {
        super(field, type);
        min = length;
    }

    public final boolean validate(FormField field, boolean overwrittenValues) {
        String stringValue = field.getCurrentValue(overwrittenValues);
        if (stringValue == null) {
            return true;
        }

        try {
            // Empty or non-numeric text, and values outside int range, throw NumberFormatException
            // and fail.
            Integer i = Integer.valueOf(stringValue);
            return i >= min;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

}
