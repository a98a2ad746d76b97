/*
 * Returns a TextValueField when the model content's "type" is "customer_credit", otherwise an
 * EmptyFieldView; the choice is made once, when the base constructor runs.
 */
package de.rendavia.mticket.view.factory;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.EmptyFieldView;
import de.rendavia.mticket.view.field2.FormField;
import de.rendavia.mticket.view.field2.TextValueField;

public class CustomerCreditFactory extends ViewTypeFactory
{
    private static final String TAG = "c";

    public CustomerCreditFactory(final LayoutField context)
    {
        super(context);
    }

    @Override
    public final FormField createViewType(final de.rendavia.mticket.model.cart.LayoutField fields)
    {
        // Starting from the empty string means a missing key is logged and then falls through to
        // the empty view rather than throwing.
        String type = "";
        if (fields.getContent().has("type"))
        {
            type = fields.getContent().get("type").getAsString();
        }
        else
        {
            LogCat.e(TAG, "Content does not contain required key \"type\"");
        }
        if ("customer_credit".equals(type))
        {
            return new TextValueField(getContext());
        }
        else
        {
            return new EmptyFieldView(getContext());
        }
    }
}
