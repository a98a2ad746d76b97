package de.rendavia.mticket.view.validation;

import de.rendavia.mticket.view.field2.FormField;

/**
 * Fails when the field counts as empty according to isEmpty.
 */
public class EmptyRule extends ValidationRule {
    public EmptyRule(FormField field, String type) {
        super(field, type);
    }

    public final boolean validate(FormField field, boolean overwrittenValues) {
        return !field.isEmpty(overwrittenValues);
    }
}
