/*
 * Accepts only the model field named "origin", returning a HiddenField for it; a null model or any
 * other name is logged and replaced by an EmptyFieldView.
 */
package de.rendavia.mticket.view.factory;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.EmptyFieldView;
import de.rendavia.mticket.view.field2.FormField;
import de.rendavia.mticket.view.field2.HiddenField;

public class OriginFactory extends ViewTypeFactory
{
    private static final String TAG = "h";

    public OriginFactory(final LayoutField context)
    {
        super(context);
    }

    @Override
    public final FormField createViewType(final de.rendavia.mticket.model.cart.LayoutField fields)
    {
        // The null check matters because the base constructor passes context.getModel() straight
        // in.
        if (fields == null)
        {
            LogCat.e(TAG, "createViewType model = null");
            return new EmptyFieldView(getContext());
        }
        if (!"origin".equals(fields.getName()))
        {
            LogCat.e(TAG, "createViewType unkown name \"" + fields.getName()
                    + "\" for type \"" + "origin" + "\"");
            return new EmptyFieldView(getContext());
        }
        return new HiddenField(getContext());
    }
}
