/*
 * Turns a boolean form input into a checkbox widget and stores its state as the string "true" or
 * "false" in the value handling inherited from FormField. The widget is built inside
 * createCheckbox, which the FormField constructor reaches through createWidget, and an optional
 * "checked" member of the model content sets the starting state there. A click on the field flips
 * the state, and fillRequest writes the live checkbox state into the JSON request. When the field
 * is required, an EmptyRule with a checkbox-specific message is added, and since an unchecked box
 * counts as empty, the box must be ticked to pass.
 */
package de.rendavia.mticket.view.field2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.CheckBoxFieldView;
import de.rendavia.mticket.view.field.FieldView;
import de.rendavia.mticket.view.validation.EmptyRule;
import de.rentero.mobile.android.R;

public class CheckboxField extends FormField {
    /**
     * Assigned by createCheckbox while the superclass constructor is still running, so it is
     * already set when this class's constructor body starts; there is no field initializer that
     * would reset it.
     */
    private CheckBoxFieldView checkbox;
    @Override
    protected FieldView createWidget(final LayoutInflater layoutInflater, final de.rendavia.mticket.model.cart.LayoutField fieldModel) {
        return this.createCheckbox(layoutInflater, fieldModel);
    }

    public CheckboxField(final LayoutField layoutField) {
        super(layoutField);

        // An EmptyRule is added only when none of that rule type is already in the list, so a
        // required checkbox never carries two empty checks.
        if (this.isRequired() && this.getValidators().indexOfRuleType(EmptyRule.class) < 0) {
            final String string = this.getHostContext().getString(R.string.validator_checkbox);
            this.getValidators().add(new EmptyRule(this, string));
        }
    }

    protected CheckBoxFieldView createCheckbox(LayoutInflater layoutInflater, de.rendavia.mticket.model.cart.LayoutField fieldModel) {

        // The host view is passed only to supply layout parameters; with false the inflated row is
        // not attached to it here.
        final LinearLayout inflate = (LinearLayout)layoutInflater.inflate(R.layout.rentero_layoutfield_checkbox, this.getHostView(), false);
       this.checkbox = new CheckBoxFieldView(inflate, this);
       this.checkbox.setLabelText(fieldModel.getLabel());

       // This runs during construction, after the validators exist, so a "checked" value from the
       // model is validated and rendered like any other setValue.
       this.applyChecked();

       return this.checkbox;
    }
    protected void applyChecked() {
        // Without a "checked" member the box keeps the state the layout gave it and the stored
        // value stays null.
        if (getFieldModel().getContent().has("checked")) {
            setValue(String.valueOf(getFieldModel().getContent().get("checked").getAsBoolean()));
        }
    }

    public final CheckBoxFieldView getCheckbox() {
        return this.checkbox;
    }
    public final boolean isChecked() {
        return this.checkbox.isChecked();
    }

    /**
     * Both flags are ignored: the state is always read from the widget, for example "false" for an
     * unticked box, and addStringField files it under the request block and field name.
     */
    @Override public final void fillRequest(JsonObject request, boolean isDeleting, boolean isMPROC) {
        addStringField(request, String.valueOf(this.checkbox.isChecked()));
    }
    @Override
    protected void bindWidget(final FieldView fieldView) {
        this.clearValue();
        this.setValue(String.valueOf(!this.checkbox.isChecked()));
    }
    /**
     * Besides the base reset, the checkbox hides its error line and sets its label back to the
     * theme's primary text color, undoing the error styling.
     */
    @Override public final void clearValue() {
        super.clearValue();
        this.checkbox.setErrorVisibility(View.GONE);
        this.checkbox.setLabelColor(ViewUtils.resolveThemeColor(getHostContext(), android.R.attr.textColorPrimary));
    }
    @Override public final void setEnabledState(final boolean enabled) {
        super.setEnabledState(enabled);
        final CheckBoxFieldView checkbox = this.checkbox;
        // The FormField constructor calls setEnabledState before createWidget, so at that first
        // call the checkbox does not exist yet.
        if (checkbox != null) {
            checkbox.setFieldEnabled(enabled);
        }
    }
    /**
     * Replaces the base rendering entirely, so enabled or disabled coloring is not applied here,
     * and state 0 or any other state does nothing.
     */
    @Override protected final void renderState(final FieldView fieldView, final String s, final int n) {
        if (n == 1 && s != null && s.length() > 0) {
            // value shown
            this.checkbox.setChecked(Boolean.parseBoolean(s));
        }
        else if (n == 2) {
            // error
            fieldView.setErrorVisibility(0);
            // Errors go to the passed view, while values go to this.checkbox; for this field both
            // are the same widget because getInputWidget returns it.
            fieldView.showError(s);
        }

    }
    @Override public final boolean isEmpty(final boolean b) {
        // During a lookup (b true) the field never counts as empty; otherwise it is empty unless
        // the stored value parses as true, so null and "false" are both empty.
        return !b && !Boolean.valueOf(this.getCurrentValue(b));
    }
    @Override
    public final FieldView getInputWidget() {
        return this.checkbox;
    }
    /**
     * No default-value restore takes place; the starting state comes only from applyChecked during
     * widget creation.
     */
    @Override public final void restoreValue() {
        // EMPTY
    }
    /**
     * The checkbox row never takes keyboard focus, so focusNext from an earlier field skips over
     * it.
     */
    @Override public final boolean isFocusable() {
        return false;
    }
}
