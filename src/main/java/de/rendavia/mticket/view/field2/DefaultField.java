/*
 * Shows a plain text field by inflating the default layout and wrapping it in the widget-side
 * TextFieldView. The bindGraphic, bindText and updateVisibility helpers come from the field2
 * TextFieldView superclass and fill the widget from the model before it is returned.
 */
package de.rendavia.mticket.view.field2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.FieldView;
import de.rendavia.mticket.view.field.TextFieldView;
import de.rentero.mobile.android.R;

public class DefaultField extends de.rendavia.mticket.view.field2.TextFieldView {
    private static final String logTag = "am";
    public DefaultField(LayoutField layoutField) {
        super(layoutField);
    }

    @Override
    protected final FieldView createWidget(LayoutInflater layoutInflater, de.rendavia.mticket.model.cart.LayoutField fieldModel) {
        final ViewGroup inflate = (ViewGroup)layoutInflater.inflate(R.layout.rentero_layoutfield_default, this.getHostView(), false);
        // This is the view-side TextFieldView from the import, not the field2 class of the same
        // name that this class extends.
        final TextFieldView textFieldView = new TextFieldView(inflate);
        bindGraphic(textFieldView, fieldModel);
        bindText((FieldView) textFieldView, fieldModel);
        updateVisibility(textFieldView);
        return textFieldView;
    }
}
