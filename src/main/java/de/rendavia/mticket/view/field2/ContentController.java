package de.rendavia.mticket.view.field2;

import android.view.View;

/**
 * Supplies the custom body of an AbstractCustomDialog; setValue is only called for a value that
 * differs from the field's default.
 */
public interface ContentController {


    /**
     * Called after the dialog is shown to the user
     */
    void onShown();

    /**
     * Returns the root view of the custom content.
     *
     * @return content root view
     */
    View getView();

    /**
     * Sets the value from when the dialog is reopened
     *
     * @param value the field's current value
     */
    void setValue(String value);
}
