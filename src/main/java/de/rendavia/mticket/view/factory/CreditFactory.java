/*
 * Shows a DefaultField only for the model field named "credit_amount"; every other field gets an
 * EmptyFieldView.
 */
package de.rendavia.mticket.view.factory;

import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.DefaultField;
import de.rendavia.mticket.view.field2.EmptyFieldView;
import de.rendavia.mticket.view.field2.FormField;

public class CreditFactory extends ViewTypeFactory
{
    private static final String TAG = "b";

    public CreditFactory(final LayoutField context)
    {
        super(context);
    }

    @Override
    public final FormField createViewType(final de.rendavia.mticket.model.cart.LayoutField fields)
    {
        // With the constant first, a null name needs no check and goes to the empty view.
        if ("credit_amount".equals(fields.getName()))
        {
            return new DefaultField(getContext());
        }
        else
        {
            return new EmptyFieldView(getContext());
        }
    }
}
