/*
 * Chooses a view by the model field's name rather than its content type, so one view class can
 * serve several names: the two validation dates share SliderDateDialog, location, via and
 * destination share LocationField, and quantity and person_number share RangeField. "product" and
 * any unlisted name yield an EmptyFieldView.
 */
package de.rendavia.mticket.view.factory;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.CheckboxField;
import de.rendavia.mticket.view.field2.ContactPickerField;
import de.rendavia.mticket.view.field2.EmptyFieldView;
import de.rendavia.mticket.view.field2.FormField;
import de.rendavia.mticket.view.field2.LocationField;
import de.rendavia.mticket.view.field2.PaymentChoiceField;
import de.rendavia.mticket.view.field2.RangeField;
import de.rendavia.mticket.view.field2.SliderDateDialog;
import de.rendavia.mticket.view.field2.VoucherField;
import de.rendavia.mticket.view.field2.ZoneField;

public class FieldFactory extends ViewTypeFactory
{
    private static final String TAG = "f";

    public FieldFactory(final LayoutField context)
    {
        super(context);
    }

    @Override
    public final FormField createViewType(final de.rendavia.mticket.model.cart.LayoutField fields)
    {
        // The name may be null; every comparison below puts the constant first, so a null name
        // reaches the final empty view without an exception.
        final String name = fields.getName();

        if ("product".equals(name))
        {
            return new EmptyFieldView(getContext());
        }
        else if ("validation_date".equals(name) || "validation_end_date".equals(name))
        {
            return new SliderDateDialog(getContext());
        }
        else if ("personalization_switch".equals(name))
        {
            BackendManager.getActiveBackend();
            return new ContactPickerField(getContext());
        }
        else if ("zones".equals(name))
        {
            return new ZoneField(getContext());
        }
        else if ("location".equals(name) || "via".equals(name) || "destination".equals(name))
        {
            return new LocationField(getContext());
        }
        else if ("quantity".equals(name) || "person_number".equals(name))
        {
            return new RangeField(getContext());
        }
        else if ("payment_choice".equals(name))
        {
            return new PaymentChoiceField(getContext());
        }
        else if ("voucher".equals(name))
        {
            return new VoucherField(getContext());
        }
        else if ("email_reminder".equals(name))
        {
            return new CheckboxField(getContext());
        }
        else
        {
            return new EmptyFieldView(getContext());
        }
    }
}
