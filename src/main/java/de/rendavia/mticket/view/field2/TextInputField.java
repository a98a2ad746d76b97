/*
 * Adds a free-text input row. The keyboard type comes from the field content's "keyboard_type",
 * and the value is wrapped on up to three lines. The keyboard's Next action moves focus to the
 * next field, and Done toggles the soft keyboard. Text changes store the trimmed text as the
 * current value, and TextInputFocusListener commits the value when focus leaves. fillRequest
 * writes the stored value as a string field.
 */
package de.rendavia.mticket.view.field2;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.FieldView;
import de.rendavia.mticket.view.field.TextFieldView;
import de.rentero.mobile.android.R;

import java.util.HashMap;

/**
 * generic object which is a row field. Changeable text value by keyboard input.
 */
public class TextInputField extends FormField implements TextView.OnEditorActionListener {

    private static final String TAG = "x";

    /**
     * Maps each "keyboard_type" name to Android input type flags. Names that are absent or unknown
     * fall back to capitalized sentence text, the same as "text".
     */
    private static final HashMap<String, Integer> KEYBOARD_TYPES = new HashMap<>();

    static {
        KEYBOARD_TYPES.put("text", EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES);
        KEYBOARD_TYPES.put("numbertext", EditorInfo.TYPE_CLASS_TEXT);
        KEYBOARD_TYPES.put("number", EditorInfo.TYPE_CLASS_NUMBER);
        KEYBOARD_TYPES.put("phone", EditorInfo.TYPE_CLASS_PHONE);
        KEYBOARD_TYPES.put("email", EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        KEYBOARD_TYPES.put("url", EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_URI);
    }

    public TextInputField(final LayoutField hostView) {
        super(hostView);
    }

    @Override
    protected FieldView createWidget(final LayoutInflater inflater, final de.rendavia.mticket.model.cart.LayoutField field) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.rentero_autocomplete_inline, getHostView(), false);
        final TextFieldView fieldView = new TextFieldView(layout);

        if (field.getLabel() != null) {
            // A label that is only whitespace, or otherwise has no visible characters, is not set.
            if (TextUtils.isGraphic(field.getLabel())) {
                fieldView.setLabelText(field.getLabel());
            }
        }

        configureInput(fieldView);

        // The focus listener commits the typed value when the user leaves the field.
        fieldView.getValueView().setOnFocusChangeListener(new TextInputFocusListener(this, fieldView));

        return fieldView;
    }

    protected void configureInput(final FieldView fieldView) {
        if (getFieldModel().getContent().has("keyboard_type")) {
            String keyboardType = getFieldModel().getContent().get("keyboard_type").getAsString();
            Integer inputType = KEYBOARD_TYPES.get(keyboardType);

            if (inputType != null) {
                fieldView.setValueInputType(inputType);
            } else {
                fieldView.setValueInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            }
        } else {
            fieldView.setValueInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        }

        fieldView.setOnEditorActionListener(this);
        // Turning off horizontal scrolling lets the text wrap, and max lines caps the visible
        // height at three lines.
        fieldView.getValueView().setHorizontallyScrolling(false);
        fieldView.getValueView().setMaxLines(3);
    }

    @Override
    protected final void setEnabledState(boolean enabledState) {
        super.setEnabledState(enabledState);
        // The edit view is enabled or disabled along with the field. The null checks cover calls
        // made before the widget exists.
        if (getInputWidget() != null && getInputWidget().getValueView() != null) {
            getInputWidget().getValueView().setEnabled(enabledState);
        }
    }

    @Override
    public final void onTextChanged(final String text) {
        renderState(getInputWidget(), text.toString(), 2);
        // The value is read again from the edit view and trimmed, instead of using the passed
        // text, so surrounding whitespace is never stored.
        setCurrentValue(getInputWidget().getValueView().getText().toString().trim());
    }

    @Override
    public void bindWidget(final FieldView view) {
        // focus the input and show the keyboard
        view.getValueView().requestFocus();
        ((InputMethodManager) getRootView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
                view.getValueView(), InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void fillRequest(final JsonObject requestObject, final boolean isRealRequest, final boolean force) {
        addStringField(requestObject, getValue());
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        LogCat.d(TAG, "onEditorAction actionId=" + actionId + " KeyEvent=" + event);
        // Returning true for Next and Done consumes the action. Any other action returns false and
        // falls through to the default editor handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            LogCat.v(TAG, "onEditorAction NEXT");
            focusNext();
            return true;
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            LogCat.v(TAG, "onEditorAction DONE");
            ((InputMethodManager) getRootView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                    InputMethodManager.SHOW_IMPLICIT, 0);
            return true;
        }
        return false;
    }
}
