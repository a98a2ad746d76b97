/*
 * Supplies the placeholder view through the base-class constructor, so getViewType returns an
 * EmptyFieldView built once on the view field's context.
 */
package de.rendavia.mticket.view.factory;

import de.rendavia.mticket.view.field2.EmptyFieldView;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.FormField;

/**
 * The model is ignored; every field becomes a EmptyFieldView.
 */
public final class PlainFactory extends ViewTypeFactory
{
    public PlainFactory(final LayoutField context)
    {
        super(context);
    }

    @Override
    public final FormField createViewType(final de.rendavia.mticket.model.cart.LayoutField fields)
    {
        return new EmptyFieldView(getContext());
    }
}
