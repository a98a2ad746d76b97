/*
 * Base type for field checks. Subclasses implement validate, and callers use check, which records
 * the outcome in failed until the next check or reset.
 */
package de.rendavia.mticket.view.validation;

import de.rendavia.mticket.view.field2.FormField;

public abstract class ValidationRule {
    private final FormField form;
    /**
     * The message can be changed, so setMessage can replace the error text after construction.
     */
    private String message;
    private final String name;
    private boolean failed = false;

    public ValidationRule(String name, FormField form, String message) {
        this.name = name;
        this.form = form;
        this.message = message;
    }

    public ValidationRule(FormField form, String message) {
        this(null, form, message);
    }

    public final FormField getForm() {
        return form;
    }

    public abstract boolean validate(FormField field, boolean overwrittenValues);

    /**
     * failed is cleared before validate runs, so if validate throws, failed stays false.
     */
    public final boolean check(FormField field, boolean overwrittenValues) {
        this.failed = false;
        if (this.validate(field, overwrittenValues)) {
            return true;
        }

        this.failed = true;
        return false;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final boolean isFailed() {
        return failed;
    }

    public final void reset() {
        this.failed = false;
    }

}
