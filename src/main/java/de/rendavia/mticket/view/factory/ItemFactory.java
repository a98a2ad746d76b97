/*
 * Ignores the model and builds a CartProductField on the factory's view field, so every field
 * handled here shows as a cart product.
 */
package de.rendavia.mticket.view.factory;

import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.CartProductField;
import de.rendavia.mticket.view.field2.FormField;

public final class ItemFactory extends ViewTypeFactory
{
    public ItemFactory(final LayoutField context)
    {
        super(context);
    }

    @Override
    public final FormField createViewType(final de.rendavia.mticket.model.cart.LayoutField fields)
    {
        return new CartProductField(getContext());
    }
}
