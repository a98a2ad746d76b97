/*
 * Maps the model content's "type" string to a display view: text, links, headlines, summary rows
 * and images each get their own view class, and every other type, including a missing one, gets an
 * EmptyFieldView.
 */
package de.rendavia.mticket.view.factory;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.EmptyFieldView;
import de.rendavia.mticket.view.field2.FormField;
import de.rendavia.mticket.view.field2.HeadlineFieldView;
import de.rendavia.mticket.view.field2.ImageFieldView;
import de.rendavia.mticket.view.field2.LinkFieldView;
import de.rendavia.mticket.view.field2.SummaryField;
import de.rendavia.mticket.view.field2.TextFieldView;

public class DisplayFactory extends ViewTypeFactory
{
    private static final String TAG = "e";

    public DisplayFactory(final LayoutField context)
    {
        super(context);
    }

    @Override
    public final FormField createViewType(final de.rendavia.mticket.model.cart.LayoutField fields)
    {
        // A missing "type" is logged and leaves the empty string, which matches no branch and so
        // yields an EmptyFieldView.
        String type = "";
        if (fields.getContent().has("type"))
        {
            type = fields.getContent().get("type").getAsString();
        }
        else
        {
            LogCat.e(TAG, "Content does not contain required key \"type\"");
        }
        if ("display_text".equals(type))
        {
            return new TextFieldView(getContext());
        }
        else if ("display_link".equals(type))
        {
            return new LinkFieldView(getContext());
        }
        else if ("display_headline".equals(type))
        {
            return new HeadlineFieldView(getContext());
        }
        else if ("summary_item".equals(type) || "payment_fee".equals(type))
        {
            return new SummaryField(getContext());
        }
        else if ("image".equals(type))
        {
            return new ImageFieldView(getContext());
        }
        else
        {
            return new EmptyFieldView(getContext());
        }
    }
}
