/*
 * Limits the field's text to maxLength characters; null passes.
 */
package de.rendavia.mticket.view.validation;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.view.field2.FormField;

public class MaxLengthRule extends ValidationRule {
    private static final String TAG = "f";
    private final int maxLength;

    public MaxLengthRule(FormField field, String type, int value) {
        super(field, type);
        this.maxLength = value;
    }

    public final boolean validate(FormField field, boolean overwrittenValues) {
        // A limit of zero or below is logged as an error, and the rule then passes.
        if (maxLength <= 0) {
            LogCat.e(TAG, TAG + " has a invalid max length \"" + maxLength + "\". The value should be 1 or greater");
            return true;
        } else {
            String stringValue = field.getCurrentValue(overwrittenValues);
            // For example, with maxLength 5, "abcde" passes and "abcdef" fails.
            return stringValue == null || stringValue.length() <= maxLength;
        }
    }
}
