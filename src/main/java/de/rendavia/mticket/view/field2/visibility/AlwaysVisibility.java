/*
 * Visibility condition whose isFulfilled answers true unconditionally, without reading the form
 * field it was given.
 */
package de.rendavia.mticket.view.field2.visibility;

import de.rendavia.mticket.view.field2.FormField;

/**
 * The field is always shown.
 */
public final class AlwaysVisibility extends VisibilityCondition {

    public AlwaysVisibility(final FormField form) {
        super(form);
    }

    @Override
    public boolean isFulfilled() {
        return true;
    }
}
