package de.rendavia.mticket.view;

/**
 * Told when the user changes a field of a form.
 */
public interface ActionListener {
    void onFieldChanged(LayoutField field);
}
