package de.rendavia.mticket.view.revoke;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.view.field2.FormField;

/**
 * Both hooks are no-ops by default, so subclasses override only the one they need.
 */
public abstract class BaseAction
{
    /**
     * Handles this action when the user clicks on the view
     *
     * @param field the FormField view which is associated with this action
     */
    public void onClick(final FormField field)
    {
        // do nothing by default
    }

    /**
     * Saves this action to the provided json object
     *
     * @param field    the FormField view which is associated with this action
     * @param jsonData the json object to write into
     */
    public void putJsonValue(final FormField field, final JsonObject jsonData,
                              final boolean ignoreLocalErrors, final boolean forFavourite)
    {
        // do nothing by default
    }
}
