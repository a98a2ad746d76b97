/*
 * Shows the layout's content "value" as the field's text and uses that same JSON element as the
 * default. When the layout has no value, the current text value serves as the default. bindText
 * calls getAsString on the element. getDefaultValue returns JsonNull when there is neither a
 * layout value nor a current value.
 */
package de.rendavia.mticket.view.field2;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonNull;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.FieldView;

public class TextValueField extends TextFieldView {

    private static final String TAG = "aq";

    public TextValueField(LayoutField layoutField) {
        super(layoutField);
    }

    @Override
    protected final void bindText(FieldView fieldView, de.rendavia.mticket.model.cart.LayoutField field) {
        //if there is a value from the layout, add it as text
        if (field.getContent().has("value")) {
            JsonElement je = field.getContent().get("value");

            if (je != null) {
                LogCat.v(TAG, "Value: " + je);
                fieldView.setValueText(je.getAsString());
            }
        }

    }

    @Override
    protected final JsonElement getDefaultValue() {
        // A value from the layout always takes priority over the field's current value.
        if (getFieldModel().getContent().has("value")) {
            return getFieldModel().getContent().get("value");
        }

        String value = getValue();

        return value == null ? JsonNull.INSTANCE : new JsonPrimitive(value);
    }

}
