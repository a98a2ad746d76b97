package de.rendavia.mticket.view.field2;

import de.rendavia.mticket.view.FieldContainer;

/**
 * A provider for the view of a field.
 */
public interface ViewProvider {

    /**
     * Return the field view.
     *
     * @return the field view
     */
    FieldContainer getFieldView();
}
