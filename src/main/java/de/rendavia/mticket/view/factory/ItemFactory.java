package de.rendavia.mticket.view.factory;

import de.rendavia.mticket.model.layout.LayoutFieldModel;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.CartProductField;
import de.rendavia.mticket.view.field2.FormField;

/**
 * The model is ignored; every field becomes a CartProductField.
 */
public final class ItemFactory extends ViewTypeFactory
{
    public ItemFactory(final LayoutField context)
    {
        super(context);
    }

    @Override
    public final FormField createViewType(final LayoutFieldModel fields)
    {
        return new CartProductField(getContext());
    }
}
