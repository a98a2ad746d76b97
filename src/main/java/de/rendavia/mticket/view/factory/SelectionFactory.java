/*
 * Chooses SubproductField for a "selection_mode" of "single" and SubProductMultipleFieldView for
 * "multiple"; any other value is logged and gives an EmptyFieldView.
 */
package de.rendavia.mticket.view.factory;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.EmptyFieldView;
import de.rendavia.mticket.view.field2.FormField;
import de.rendavia.mticket.view.field2.SubProductMultipleFieldView;
import de.rendavia.mticket.view.field2.SubproductField;

public class SelectionFactory extends ViewTypeFactory
{
    private static final String TAG = "k";

    public SelectionFactory(final LayoutField context)
    {
        super(context);
    }

    @Override
    public final FormField createViewType(final de.rendavia.mticket.model.cart.LayoutField fields)
    {
        // The key is read without a has() check, so content reaching this factory relies on
        // carrying "selection_mode".
        final String type = fields.getContent().get("selection_mode").getAsString();

        if ("single".equals(type))
        {
            return new SubproductField(getContext());
        }
        else if ("multiple".equals(type))
        {
            return new SubProductMultipleFieldView(getContext());
        }
        LogCat.e(TAG, "createViewType: invalid view type: " + type);
        return new EmptyFieldView(getContext());
    }
}
