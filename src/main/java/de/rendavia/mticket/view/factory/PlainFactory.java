package de.rendavia.mticket.view.factory;

import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.FormField;
import de.rendavia.mticket.view.field2.PlainFieldView;

/**
 * The model is ignored; every field becomes a PlainFieldView.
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
        return new PlainFieldView(getContext());
    }
}
