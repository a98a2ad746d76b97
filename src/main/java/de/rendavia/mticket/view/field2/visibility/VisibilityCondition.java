package de.rendavia.mticket.view.field2.visibility;

import de.rendavia.mticket.view.field2.FormField;

/**
 * Decides whether a form field is shown.
 */
public abstract class VisibilityCondition {

    /**
     * The field whose visibility is decided.
     */
    protected final FormField form;

    public VisibilityCondition(final FormField form) {
        this.form = form;
    }

    public abstract boolean isFulfilled();
}
