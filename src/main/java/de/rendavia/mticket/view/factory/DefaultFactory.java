/*
 * Ignores the model and always yields an EmptyFieldView on the factory's view field, which the
 * base constructor stores as its view type.
 */
package de.rendavia.mticket.view.factory;

import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.EmptyFieldView;
import de.rendavia.mticket.view.field2.FormField;

public final class DefaultFactory extends ViewTypeFactory
{
    public DefaultFactory(final LayoutField context)
    {
        super(context);
    }

    @Override
    public final FormField createViewType(final de.rendavia.mticket.model.cart.LayoutField fields)
    {
        return new EmptyFieldView(getContext());
    }
}
