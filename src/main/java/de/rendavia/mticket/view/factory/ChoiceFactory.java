/*
 * Picks the view for a layout field from the "type" string in the field model's content, building
 * each view on the view field this factory was given. It replaces FormFactory's mapping entirely,
 * so here "date" gives a DateSliderField and "number" a WarningFieldView; the base constructor
 * runs it once and getViewType returns the result.
 */
package de.rendavia.mticket.view.factory;

import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.CheckboxField;
import de.rendavia.mticket.view.field2.ChoiceField;
import de.rendavia.mticket.view.field2.DateSliderField;
import de.rendavia.mticket.view.field2.EmptyFieldView;
import de.rendavia.mticket.view.field2.FormField;
import de.rendavia.mticket.view.field2.TextInputField;
import de.rendavia.mticket.view.field2.WarningFieldView;

public final class ChoiceFactory extends FormFactory
{
    public ChoiceFactory(final LayoutField context)
    {
        super(context);
    }

    @Override
    public final FormField createViewType(final de.rendavia.mticket.model.cart.LayoutField fields)
    {
        // A missing "type" key skips the lookup and, like an unknown type, yields an
        // EmptyFieldView.
        if (fields.getContent().has("type"))
        {
            final String type = fields.getContent().get("type").getAsString();

            if (type.equals("text"))
            {
                return new TextInputField(getContext());
            }
            else if (type.equals("date"))
            {
                return new DateSliderField(getContext());
            }
            else if (type.equals("choice"))
            {
                return new ChoiceField(getContext());
            }
            else if (type.equals("number"))
            {
                return new WarningFieldView(getContext());
            }
            else if (type.equals("checkbox"))
            {
                return new CheckboxField(getContext());
            }
            else
            {
                return new EmptyFieldView(getContext());
            }
        }
        return new EmptyFieldView(getContext());
    }
}
