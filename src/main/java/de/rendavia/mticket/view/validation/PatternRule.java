/*
 * Needs the whole field value to match the pattern; null or empty values pass without being
 * matched.
 */
package de.rendavia.mticket.view.validation;

import de.rendavia.mticket.view.field2.FormField;

import java.util.regex.Pattern;

public final class PatternRule extends ValidationRule {
    private Pattern pattern;

    public PatternRule(FormField field, String errorMsg, Pattern pattern) {
        super(field, errorMsg);
        this.pattern = pattern;
    }

    public final boolean validate(FormField field, boolean overwrittenValues) {
        String stringValue = field.getCurrentValue(overwrittenValues);
        // matches needs the full string, not a substring; for example, the pattern \d+ fails
        // "12a".
        return stringValue == null ||
                stringValue.length() == 0 ||
                this.pattern.matcher(stringValue).matches();
    }
}
