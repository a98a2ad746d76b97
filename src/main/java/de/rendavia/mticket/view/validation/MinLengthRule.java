/*
 * Needs at least minLength characters, but null and empty values pass.
 */
package de.rendavia.mticket.view.validation;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.view.field2.FormField;

public class MinLengthRule extends ValidationRule {

    private static final String TAG = "h";
    private final int minLength;

    public MinLengthRule(FormField field, String type, int minLength) {
        super(field, type);
        this.minLength = minLength;
    }

    public final boolean validate(FormField field, boolean overwrittenValues) {
        // A negative limit is logged and the rule passes; a limit of zero lets every value pass.
        if (minLength < 0) {
            LogCat.e(TAG, TAG + " has a invalid min length \"" + minLength + "\". The value should be 0 or greater.");
            return true;
        } else {
            String stringValue = field.getCurrentValue(overwrittenValues);
            // For example, with minLength 3, "" passes, "ab" fails and "abc" passes.
            return stringValue == null || stringValue.length() == 0 || minLength <= stringValue.length();
        }
    }
}
