/*
 * Maps the model content's "type" to a form view, further splitting choice fields by "ticket_role"
 * and checkboxes by whether the content carries a "url". Unlike the other factories this method is
 * not final, and ChoiceFactory overrides it. Each branch assigns a new view, so the returned value
 * is never null.
 */
package de.rendavia.mticket.view.factory;

import de.rendavia.gson.JsonElement;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.ChoiceField;
import de.rendavia.mticket.view.field2.CheckboxField;
import de.rendavia.mticket.view.field2.ErrorFieldView;
import de.rendavia.mticket.view.field2.EmptyFieldView;
import de.rendavia.mticket.view.field2.FormField;
import de.rendavia.mticket.view.field2.IconFieldView;
import de.rendavia.mticket.view.field2.LinkField;
import de.rendavia.mticket.view.field2.NumberPadDateDialog;
import de.rendavia.mticket.view.field2.PasswordField;
import de.rendavia.mticket.view.field2.ProfileImageField;
import de.rendavia.mticket.view.field2.SemesterChoiceField;
import de.rendavia.mticket.view.field2.TextInputField;

public class FormFactory extends ViewTypeFactory
{
    private static final String TAG = "d";

    public FormFactory(final LayoutField context)
    {
        super(context);
    }

    @Override
    public FormField createViewType(final de.rendavia.mticket.model.cart.LayoutField fields)
    {
        // The "type" key is read without a has() check, unlike ChoiceFactory, so this path relies
        // on every content object carrying it.
        final String type = fields.getContent().get("type").getAsString();
        FormField view = null;

        if (type == null)
        {
            view = new EmptyFieldView(getContext());
        }
        else if (type.equals("text"))
        {
            view = new TextInputField(getContext());
        }
        else if (type.equals("date"))
        {
            view = new NumberPadDateDialog(getContext());
        }
        else if (type.equals("choice") || type.equals("multichoice"))
        {
            // When GsonProvider.isJsonNull reports the role as null, ticketRole stays empty and
            // the plain ChoiceField is used; only "customer_university" selects
            // SemesterChoiceField.
            final JsonElement jsonTicketRole = fields.getContent().get("ticket_role");
            String ticketRole = "";
            if (!GsonProvider.isJsonNull(jsonTicketRole))
            {
                ticketRole = jsonTicketRole.getAsString();
            }
            if ("customer_university".equals(ticketRole))
            {
                view = new SemesterChoiceField(getContext());
            }
            else
            {
                view = new ChoiceField(getContext());
            }
        }
        else if (type.equals("number"))
        {
            view = new ErrorFieldView(getContext());
        }
        else if (type.equals("checkbox_url"))
        {
            view = new LinkField(getContext());
        }
        else if (type.equals("checkbox"))
        {
            // A "checkbox" whose content has a "url" key is handled like "checkbox_url" and gets a
            // LinkField.
            if (fields.getContent().has("url"))
            {
                view = new LinkField(getContext());
            }
            else
            {
                view = new CheckboxField(getContext());
            }
        }
        else if (type.equals("password"))
        {
            view = new PasswordField(getContext());
        }
        else if (type.equals("_android_profileimage"))
        {
            view = new ProfileImageField(getContext());
        }
        else if (type.equals("photo"))
        {
            view = new ProfileImageField(getContext());
        }
        else if (type.equals("display_icon"))
        {
            view = new IconFieldView(getContext());
        }
        else
        {
            view = new EmptyFieldView(getContext());
        }

        return view;
    }
}
