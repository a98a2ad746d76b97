/*
 * Needs the rule's own form field to be filled while the block's summary field is valid; with
 * overwritten values it always passes.
 */
package de.rendavia.mticket.view.validation;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.view.field2.FormField;
import de.rendavia.mticket.view.field2.Verifiable;

public class SwitchRule extends ValidationRule {

    public static final String TAG = "l";

    public SwitchRule(FormField field, String type) {
        super(field, type);
    }

    public final boolean validate(FormField field, boolean overwrittenValues) {
        if (overwrittenValues) {
            return true;
        }
        Verifiable toggleField = this.getForm().getHostView().getBlock().getSummaryField();
        if (toggleField != null) {
            // Fails only when the summary field is valid and the form is empty. Note that
            // getForm() is checked, not the field argument.
            return !toggleField.isValid() || !this.getForm().isEmpty(overwrittenValues);
        }

        // If the summary field is missing, this is logged and the rule passes.
        LogCat.e(TAG, "could not find switch");
        return true;
    }

}
