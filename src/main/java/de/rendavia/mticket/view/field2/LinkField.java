/*
 * Turns the checkbox field into a link: the label is underlined across its whole length and gets a
 * LinkClickListener, so taps on the label open the model's URL. The label click does not go to the
 * root view, where clicks toggle the box.
 */
package de.rendavia.mticket.view.field2;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;

import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.CheckBoxFieldView;
import de.rendavia.mticket.view.field.FieldView;

public final class LinkField extends CheckboxField {
    public LinkField(LayoutField layoutField) {
        super(layoutField);
    }

    @Override
    protected final CheckBoxFieldView createCheckbox(LayoutInflater layoutInflater, de.rendavia.mticket.model.cart.LayoutField fieldModel) {
        // The base method builds the widget and applies "checked" before the label is replaced and
        // wired up.
        final CheckBoxFieldView checkbox = super.createCheckbox(layoutInflater, fieldModel);

        final SpannableString text = new SpannableString(fieldModel.getLabel());
        // The underline covers the label from index 0 to its end, with no span flags.
        text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        checkbox.setLabelText(text);
        checkbox.getLabelView().setOnClickListener(new LinkClickListener(this, fieldModel));
        return checkbox;
    }
    @Override
    protected final FieldView createWidget(LayoutInflater layoutInflater, de.rendavia.mticket.model.cart.LayoutField fieldModel) {
        return this.createCheckbox(layoutInflater, fieldModel);
    }
}
