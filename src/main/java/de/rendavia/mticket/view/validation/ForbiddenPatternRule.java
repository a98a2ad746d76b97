/*
 * Checks a referenced field's value against a pattern and fails when the pattern is found anywhere
 * in it.
 */
package de.rendavia.mticket.view.validation;

import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.FormField;

import java.util.regex.Pattern;

public final class ForbiddenPatternRule extends ValidationRule {

    Pattern pattern;
    private final String referenceFieldName;

    public ForbiddenPatternRule(FormField field, String errorMsg, Pattern pattern, String referenceFieldName) {
        super(field, errorMsg);
        this.pattern = pattern;
        this.referenceFieldName = referenceFieldName;
    }

    public final boolean validate(FormField field, boolean overwrittenValues) {
        String str = field.getCurrentValue(overwrittenValues);
        // Any non-null value in this field passes at once; the referenced field is looked at only
        // when this field's value is null.
        if (str != null) {
            return true;
        } else {
            LayoutField fieldinfo = field.getHostView().getBlock().findField(referenceFieldName);
            if (fieldinfo == null) {
                // If the reference field is missing, the rule fails.
                return false;
            } else {
                String emailValue = fieldinfo.getViewType().getCurrentValue(overwrittenValues);
                if (emailValue == null) {
                    emailValue = "";
                }
                // find matches any substring, so a single occurrence fails the rule. A null
                // reference value becomes an empty string and fails only if the pattern matches
                // empty input.
                return !pattern.matcher(emailValue).find();
            }
        }
    }
}
