package de.rendavia.mticket.view.field2.visibility;

import de.rendavia.mticket.view.field2.FormField;

/**
 * The field is never shown; it still sends its value.
 */
public final class NeverVisibility extends VisibilityCondition {

    public NeverVisibility(final FormField form) {
        super(form);
    }

    @Override
    public boolean isFulfilled() {
        return false;
    }
}
