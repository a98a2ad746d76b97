/*
 * Passes when the field's current value equals the value of another field, looked up by name in
 * the same host block; null on either side counts as an empty string.
 */
package de.rendavia.mticket.view.validation;

import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.FormField;

public class EqualsRule extends ValidationRule {

    private static final String TAG = "d";

    private final String referenceFieldName;

    public EqualsRule(FormField field, String errormsg, String referenceFieldName) {
        super(field, errormsg);
        this.referenceFieldName = referenceFieldName;
    }

    public final boolean validate(FormField field, boolean overwrittenValues) {
        LayoutField fieldinfo = field.getHostView().getBlock().findField(referenceFieldName);
        // If the reference field is missing, the rule fails.
        if (fieldinfo == null) {
             return false;
        } else {
            String s0 = field.getCurrentValue(overwrittenValues);
            if (s0 == null) {
                s0 = "";
            }
            // The reference field is always read with overwrittenValues false, whatever flag this
            // field was checked with.
            String s1 = fieldinfo.getViewType().getCurrentValue(false);
            if (s1 == null) {
                s1 = "";
            }

            return s0.equals(s1);
        }
    }
}
