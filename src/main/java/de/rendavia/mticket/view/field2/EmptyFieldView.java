/*
 * Form field that builds no widget and holds no value. createWidget returns null, getValue always
 * returns an empty string and allowsSubmit always returns false. Setting or updating the value,
 * binding, rendering state and filling a request do nothing. A validation error selected for this
 * field is only wrapped in an ErrorSummary naming the field.
 */
package de.rendavia.mticket.view.field2;

import android.view.LayoutInflater;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.model.validation.ValidationError;
import de.rendavia.mticket.view.ErrorSummary;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.FieldView;

public final class EmptyFieldView extends FormField {

    public EmptyFieldView(LayoutField hostView) {
        super(hostView);
    }

    @Override
    public final ErrorSummary onOptionSelected(ValidationError error) {
        return new ErrorSummary(this, error);
    }

    @Override
    protected final FieldView createWidget(LayoutInflater layoutInflater, de.rendavia.mticket.model.cart.LayoutField model) {
        return null;
    }

    @Override
    protected final void bindWidget(FieldView w) {

    }

    @Override
    protected final void renderState(FieldView view, String stateMessage, int state) {

    }

    @Override
    public final void setValue(String value) {
    }

    @Override
    public final void updateValue(String value) {
    }

    @Override
    public final String getValue() {
        // The empty string comes back even after setValue, because setValue stores nothing.
        return "";
    }

    @Override
    public final boolean allowsSubmit() {
        return false;
    }

    @Override
    public final void fillRequest(JsonObject json, boolean ignoreLocalErrors, boolean saveFavourites) {

    }
}
