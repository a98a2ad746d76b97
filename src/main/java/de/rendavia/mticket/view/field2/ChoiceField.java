/*
 * Lets the user pick one entry from a list of choices read from the host model's "choices" JSON
 * array, showing the choice labels as items of an AlertDialog. Choices whose spec asks for extra
 * input open a second dialog, and Field2ConfirmListener checks that text before the choice is
 * selected. The current pick lives in selectedChoice. selectChoice and updateValue keep it in step
 * with the parent field's value, and getValue, getRequestValue, fillRequest and addToRequest all
 * read from it. Value strings may carry the extra input after a "|" separator, which parseChoice
 * splits off.
 */
package de.rendavia.mticket.view.field2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.rendavia.gson.JsonArray;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonParseException;
import de.rendavia.mticket.common.JsonUtils;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.device.GraphicText;
import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.choice.Choice;
import de.rendavia.mticket.view.field2.choice.Field2Spec;
import de.rendavia.mticket.view.validation.EmptyRule;
import de.rendavia.mticket.view.field.FieldView;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChoiceField extends DialogField {
    private static final String TAG = "bn";
    /**
     * Filled lazily by getChoices and used for lookup, dialog building and click handling, so an
     * item index from the dialog maps to the same position here.
     */
    private List<Choice> choices;
    private Choice selectedChoice;
    /**
     * Package-private because Field2ConfirmListener reads the typed text and writes its error
     * message here; each showField2Dialog call replaces both.
     */
    TextView errorView;
    EditText inputField;
    private ViewGroup dialogContainer;

    public ChoiceField(final LayoutField f) {
        super(f);

        // A required rule whose message is not printable per GraphicText gets the localized
        // "required" text instead; fields without an EmptyRule are left alone.
        final int pos = getValidators().indexOfRuleType(EmptyRule.class);
        if (pos >= 0) {
            final EmptyRule rule = (EmptyRule) getValidators().get(pos);
            if (!GraphicText.isPrintable(rule.getMessage())) {
                rule.setMessage(getHostContext().getString(R.string.field_required));
            }
        }
    }

    public List<Choice> getChoices() {
        if (choices == null) {
            choices = loadChoices();
        }
        return choices;
    }

    /**
     * An entry without "key" or "value" raises JsonParseException, which is logged, so only that
     * entry is dropped and the rest still load. Optional fields default to 0 for the length and
     * the semester type, and to null for strings. For example {"key":"A","value":"Adult"} yields a
     * choice with an empty spec and semester type 0.
     */
    protected List<Choice> loadChoices() {
        final List<Choice> result = new ArrayList();

        final JsonElement choiceData = getHostView().getModel().getContent().get("choices");
        if (!JsonUtils.isNull(choiceData) && choiceData.isJsonArray()) {
            final JsonArray availableChoices = choiceData.getAsJsonArray();
            for (JsonElement c : availableChoices) {
                try {
                    final JsonObject choice = c.getAsJsonObject();

                    final JsonElement keyData = choice.get("key");
                    if (JsonUtils.isNull(keyData)) {
                        throw new JsonParseException("missing key");
                    }
                    final String key = keyData.getAsString();

                    final JsonElement valueData = choice.get("value");
                    if (JsonUtils.isNull(valueData)) {
                        throw new JsonParseException("missing value");
                    }
                    final String value = valueData.getAsString();

                    final JsonElement lengthData = choice.get("field2_length");
                    // A length of 0 means Field2ConfirmListener applies no length limit.
                    final int length = JsonUtils.isNull(lengthData) ? 0 : lengthData.getAsInt();

                    final JsonElement labelData = choice.get("field2_label");
                    final String label = JsonUtils.isNull(labelData) ? null : labelData.getAsString();

                    final JsonElement hintData = choice.get("field2_hint");
                    final String hint = JsonUtils.isNull(hintData) ? null : hintData.getAsString();

                    final JsonElement patternData = choice.get("field2_pattern");
                    final String pattern = JsonUtils.isNull(patternData) ? null : patternData.getAsString();

                    final JsonElement semesterTypeData = choice.get("semester_type_id");
                    final int semesterType = JsonUtils.isNull(semesterTypeData) ? 0 : semesterTypeData.getAsInt();

                    Field2Spec patternElement = new Field2Spec(length, label, hint, pattern);
                    result.add(new Choice(key, value, patternElement, semesterType));
                } catch (JsonParseException e) {
                    LogCat.stackTrace(TAG, "createChoices", e);
                }
            }
        }
        // Also caches the list, so a subclass that calls this directly fills the same cache that
        // getChoices uses.
        this.choices = result;
        return result;
    }

    public final Choice getSelectedChoice() {
        return selectedChoice;
    }

    /**
     * Checks the current selection first, then scans in list order by exact key, so with duplicate
     * keys the first one wins. A null key or no match returns null.
     */
    public Choice lookupOption(String prodIdentKey) {
        if (prodIdentKey == null) return null;

        if (selectedChoice != null && selectedChoice.getKey().equals(prodIdentKey)) {
            return selectedChoice;
        } else {
            for (final Choice choice : getChoices()) {
                if (choice.getKey().equals(prodIdentKey)) {
                    return choice;
                }
            }
        }

        return null;
    }

    @Override protected final void renderState(FieldView w, String displayValue, int state) {
        Choice c = lookupOption(displayValue);
        // state 1 shows the choice's label instead of its key
        if (c != null && state == 1) {
            displayValue = c.getLabel();
        }
        super.renderState(w, displayValue, state);
    }

    /**
     * Calls the parent's updateValue or setValue directly, not this class's overrides.
     * selectedChoice is assigned last, so it ends up as the passed instance whatever those parent
     * calls did.
     */
    public void selectChoice(Choice choice) {
        if (choice == null) {
            super.updateValue(null);
        } else {
            super.setValue(choice.getFieldValue());
        }
        this.selectedChoice = choice;
    }

    /**
     * The positive and neutral buttons do nothing here, and the negative (delete) button clears
     * the selection and closes the dialog. Any other value is an item index into getChoices;
     * out-of-range indexes are ignored.
     */
    @Override public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                selectChoice((Choice) null);
                dialog.dismiss();
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                break;

            default:
                if (which >= 0 && which < getChoices().size()) {
                    clearValue();
                    final Choice key = getChoices().get(which);

                    // A choice with an input field is not selected yet: Field2ConfirmListener
                    // selects it once the typed text passes its checks. A plain choice is applied
                    // only if it is not already the selected instance.
                    if (key != null && key.hasInputField()) {
                        showField2Dialog(key);
                    } else {
                        if (key != selectedChoice) {
                            selectChoice(key);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds the input dialog for one choice, titled with its spec label and prefilled with the
     * input the choice already holds. The hint row stays hidden unless the hint is non-empty.
     */
    protected final void showField2Dialog(final Choice choice) {
        final AlertDialog.Builder field2Dialog = new AlertDialog.Builder(getHostContext());
        field2Dialog.setTitle(choice.getSpec().getLabel());

        // Inflated against the host view for its layout params but not attached to it.
        dialogContainer = (LinearLayout) LayoutInflater.from(getHostContext()).inflate(R.layout.field2_dialog, getHostView(), false);

        final String hint = choice.getSpec().getHint();
        if (hint != null && hint.length() > 0) {
            final TextView field2Hint = (TextView) dialogContainer.findViewById(R.id.field2_hint);
            field2Hint.setText(choice.getSpec().getHint());
            field2Hint.setVisibility(View.VISIBLE);
        }

        // Stored on the field so that Field2ConfirmListener, which receives this field as its
        // owner, can read the input and report errors.
        this.inputField = (EditText) dialogContainer.findViewById(R.id.field2_input);
        this.inputField.setText(choice.getInputValue());

        this.errorView = (TextView) dialogContainer.findViewById(R.id.field2_error);

        field2Dialog.setView(dialogContainer);

        final Field2ConfirmListener listener = new Field2ConfirmListener(this, choice);
        field2Dialog.setPositiveButton(R.string.dialog_set, listener);

        final Field2CancelListener deleteback = new Field2CancelListener(this);
        field2Dialog.setNegativeButton(R.string.dialog_cancel, deleteback);

        final AlertDialog dialog = field2Dialog.create();
        dialog.show();

        ViewUtils.focusEditText(inputField);

        // getButton returns the button only after show(), so the positive handler is replaced
        // here. Dismissal is then left to Field2ConfirmListener, which closes the dialog only
        // after the input passes, instead of to the builder's default click handling.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new ButtonClickForwarder(dialog, listener, DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Delete and cancel buttons are offered only for fields that are not required, and both are
     * routed to onClick. The items are the labels in getChoices order, which lets onClick turn an
     * item index back into a choice.
     */
    @Override
    public final AlertDialog.Builder configureDialog(final AlertDialog.Builder factory) {
        if (!getHostView().isRequired()) {
            factory.setNegativeButton(getResources().getString(R.string.dialog_delete), this);
            factory.setNeutralButton(getResources().getString(R.string.dialog_cancel), this);
        }

        List<Choice> choices = getChoices();
        final String[] items = new String[choices.size()];
        for (int i = 0; i < items.length; ++i) {
            items[i] = choices.get(i).getLabel();
        }

        factory.setItems(items, this);

        return factory;
    }

    /**
     * Writes only the selected choice's field value; with no selection nothing is added.
     */
    @Override
    public void fillRequest(JsonObject data, boolean complete, boolean includeEmptyEditable) {
        if (selectedChoice != null) {
            addStringField(data, selectedChoice.getFieldValue());
        }
    }

    /**
     * Resolves a value string to a choice by looking up the key before any "|" first. A matching
     * choice receives the text after "|" as its input: "3|ABC" gives choice "3" the input "ABC",
     * while a plain "3" sets its input to null. With no key match and no "|", the whole string is
     * compared with the labels, the current selection first. Anything still unmatched is logged
     * and leaves no selection.
     */
    @Override
    public final void updateValue(final String keyString) {
        super.updateValue(keyString);
        if (keyString == null) {
            this.selectedChoice = null;
            return;
        }

        final Choice parsed = parseChoice(keyString);
        Choice choice = lookupOption(parsed.getKey());
        if (choice != null) {
            choice.setInputValue(parsed.getInputValue());
        } else if (!keyString.contains("|")) {
            if (keyString != null && selectedChoice != null && selectedChoice.getLabel().equals(keyString)) {
                choice = selectedChoice;
            } else {
                for (final Choice c : getChoices()) {
                    if (c.getLabel().equals(keyString)) {
                        choice = c;
                        break;
                    }
                }
            }
        }

        if (choice == null) {
            LogCat.w(TAG, "setChoiceByKeyString: No choice found! choice=" + choice + " keyString=" + keyString);
        }
        this.selectedChoice = choice;
    }

    /**
     * Applies the value only when its key part names an existing choice. Unlike updateValue there
     * is no label fallback, and unknown keys are ignored without logging.
     */
    @Override
    public void setValue(final String keyString) {
        final boolean success = lookupOption(parseChoice(keyString).getKey()) != null;
        if (success) updateValue(keyString);
    }

    /**
     * Splits at the first "|": "K|a|b" gives key "K" and input "a|b", and a string without "|"
     * gives input null. The returned Choice only carries this pair and is not one of the field's
     * choices.
     */
    private static Choice parseChoice(final String keyString) {
        final Choice choice;

        int index = keyString.indexOf("|");

        String keyPart;
        String valuePart;
        if (index >= 0) {
            keyPart = keyString.substring(0, index);
            valuePart = keyString.substring(index + 1);
        } else {
            keyPart = keyString;
            valuePart = null;
        }

        choice = new Choice(keyPart, null);
        choice.setInputValue(valuePart);
        return choice;
    }

    @Override
    protected final String getRequestValue() {
        return selectedChoice != null ? selectedChoice.getRequestValue() : null;
    }

    /**
     * Nothing is added without a selection. When allowEmpty is true, the entry is added only for
     * fields saved to favourites.
     */
    @Override
    public void addToRequest(Map<String, String> fields, boolean allowEmpty) {
        if (selectedChoice != null) {
            if (!allowEmpty || isSavedToFavourites()) {
                fields.put(getRequestKey(), getRequestValue());
            }
        }
    }

    @Override
    public final String getDialogValue() {
        return getValue();
    }

    /**
     * Derived from selectedChoice rather than from the parent's stored value.
     */
    @Override
    public final String getValue() {
        return selectedChoice != null ? selectedChoice.getFieldValue() : null;
    }
}
