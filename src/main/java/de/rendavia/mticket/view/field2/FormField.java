package de.rendavia.mticket.view.field2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import de.rendavia.gson.GsonBuilder;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonNull;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.mticket.RenteroFragment;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.json2.ConditionDeserializer;
import de.rendavia.mticket.json2.ValidatorFactory;
import de.rendavia.mticket.model.cart.CartItem;
import de.rendavia.mticket.model.condition.AlwaysChangeable;
import de.rendavia.mticket.model.condition.ChangeableCondition;
import de.rendavia.mticket.model.validation.Correction;
import de.rendavia.mticket.model.validation.DateCorrection;
import de.rendavia.mticket.model.validation.ValidationError;
import de.rendavia.mticket.view.ErrorSummary;
import de.rendavia.mticket.view.FieldContainer;
import de.rendavia.mticket.view.FieldEvent;
import de.rendavia.mticket.view.FieldKey;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.FieldView;
import de.rendavia.mticket.view.field2.visibility.AlwaysVisibility;
import de.rendavia.mticket.view.field2.visibility.VisibilityCondition;
import de.rendavia.mticket.view.validation.EmptyRule;
import de.rendavia.mticket.view.validation.ValidationRule;
import de.rendavia.mticket.view.validation.ValidationRuleList;
import de.rentero.mobile.android.R;

import java.util.List;
import java.util.Map;

public abstract class FormField implements View.OnClickListener {

    private static final String logTag = "ag";
    private final LayoutField view;
    private final FieldView inputWidget;
    private final View rootView;
    /**
     * pendingValue holds the error message currently shown inline, lookupValue holds a candidate
     * only while it is being validated, and value is the stored value.
     */
    private String pendingValue, lookupValue, value;
    private ValidationRuleList validators;
    protected boolean enabled = true;
    private VisibilityCondition visibleCondition;
    public ChangeableCondition changeableCondition;
    private FieldContainer fieldGroup;
    private boolean visible = true, paused;
    public VisibilityCondition createVisibleCondition() {
        return new AlwaysVisibility(this);
    }
    public abstract void fillRequest(JsonObject jsonObject, boolean b, boolean b1);
    public void test(Correction correction) {

        // A date correction replaces the stored value through updateValue, which renders it and
        // notifies listeners; a correction can both change the value and show a message.
        if (correction instanceof DateCorrection) {
            DateCorrection dcorrect = ((DateCorrection) correction);
            this.updateValue(dcorrect.getCorrectedValue());

        }
        if (correction.hasDisplayableMessage()) {
            setInfoText(correction.getMessage());
        }
    }
    /**
     * Builds a tag that identifies the given field class, product, request block, field and tag.
     */
    public final String buildFieldTag(final Class<? extends FormField> fieldClass, final String tag) {
        // The result has the form "<class name>/pident:<session>/blk:<request
        // block>/field:<name>/tag:<tag>", and the session part is the CartItem's string form.
        final StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder.append(fieldClass.getName()).append("/pident:").append(getSession()).append("/blk:").append(view.getModel().getRequestBlock()).append("/field:").append(view.getModel().getName()).append("/tag:").append(tag).toString();
    }
    public FormField(final LayoutField layoutField) {
        this(layoutField, true);
    }

    public FormField(final LayoutField view, boolean enabled) {
        // At this point view and rootView are still unset, so the base version only records the
        // flag; overrides must not rely on their own widgets here.
        setEnabledState(enabled); // default enabled state
        this.view = view;
        // Validators are built before the widget because widget creation may already set and
        // validate a value, as CheckboxField does through applyChecked.
        this.validators = createValidators();
        // While createWidget runs, inputWidget is still null, so any renderState reached from
        // inside it receives null as the view.
        this.inputWidget = createWidget(LayoutInflater.from(view.getContext()), this.view.getModel());

        if (this.inputWidget != null) {
            this.rootView = this.inputWidget.getContainer();
        } else {
            rootView = null;
        }

        if (inputWidget != null) {

            String hint = getHint();
            // The hint is shown only if it contains a visible character; a hint of only spaces
            // hides the description line.
            if (hint != null && TextUtils.isGraphic(hint)) {
                inputWidget.setDescriptionText(hint);
                inputWidget.setDescriptionVisibility(View.VISIBLE);

            } else {
                inputWidget.setDescriptionVisibility(View.GONE);
            }

        }
        JsonElement visibilityConditions = view.getModel().getContent().get("visibleif");
        if (GsonProvider.isJsonNull(visibilityConditions)) {
            visibleCondition = new AlwaysVisibility(this);
        } else {
            GsonBuilder gbuilder = new GsonBuilder();
            // ConditionDeserializer receives this field, so the parsed visibility condition is
            // bound to this field instance.
            visibleCondition = gbuilder.registerTypeAdapter(VisibilityCondition.class, new ConditionDeserializer(this)).create().fromJson(visibilityConditions, VisibilityCondition.class);
        }

        // the changeableif attribute decides whether the value may be changed
        JsonElement changeableConditions = view.getModel().getContent().get("changeableif");
        if (GsonProvider.isJsonNull(changeableConditions)) {
            changeableCondition = new AlwaysChangeable();
        } else {
            changeableCondition = GsonProvider.getGson().fromJson(changeableConditions, ChangeableCondition.class);
        }
        // Visibility is applied only after both conditions exist; after that the enabled state
        // follows the changeableif condition rather than the constructor argument.
        updateVisibility();
        setEnabledState(isChangeEnabled());

        if (this.rootView != null) {
            this.rootView.setOnClickListener(this);
        }

        if (this.inputWidget != null) {
            // Focusability is set on the host view, and only when a widget exists.
            view.setFocusable(isFocusable());
            view.setFocusableInTouchMode(isFocusable());
        }
    }
    public final CartItem getSession() {
        return view.getBlock().getBlockModel().getProductIdentifier();
    }

    public void restoreValue() {
        JsonElement defaultValue = null;
        // For a field that cannot be changed, a non-null "value" from the model takes precedence;
        // otherwise, or when that value is missing, the default is used.
        if (!isChangeEnabled()) {
            defaultValue = view.getModel().getContent().get("value");
            if (GsonProvider.isJsonNull(defaultValue)) {
                defaultValue = null;
            }
        }
        if (defaultValue == null) {
            defaultValue = getDefaultValue();
        }
        // applyJson goes through updateValue, so restored values skip lookup validation but are
        // still rendered and reported to listeners.
        applyJson(defaultValue);
    }

    /**
     * Applies the value of a JSON element; objects and arrays are taken in their JSON form.
     */
    public void applyJson(JsonElement value) {
        // JSON null clears the value. An object such as {"a":1} is stored as its text "{\"a\":1}",
        // and a primitive 5 is stored as "5".
        if (GsonProvider.isJsonNull(value)) {
            updateValue((String) null);
        } else if (value.isJsonObject() || value.isJsonArray()) {
            // there is a value of a non primitive type, just take the Json representation
            updateValue(value.toString());
        } else {
            updateValue(value.getAsString());
        }
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Returns true when the stored value fails validation. With b false the failure is only
     * reported by the return value; with b true it is also shown or collected. A valid value
     * clears all error state.
     */
    public boolean validateAndCollect(final boolean b, final List<ErrorSummary> list) {
        // check whether the field has any errors
        final ValidationError correctValue = this.onConnectionChanged(false);
        if (correctValue != null) {
            if (b) {
                // pass the error message to onTextChanged
                this.onTextChanged(correctValue.getErrorMessage());
                // collect an error summary if one is returned
                final ErrorSummary onOptionSelected = this.onOptionSelected(correctValue);
                // A null summary means the error was shown inline; only errors of hidden fields
                // reach the list.
                if (list != null && onOptionSelected != null) {
                    list.add(onOptionSelected);
                }
            }
            return true;
        }
        this.clearValue();
        return false;
    }

    public void setValue(String value) {
        // Every public value change is validated as a candidate first; updateValue is the path
        // that skips this check.
        this.applyValue(value, true);
    }

    public final void applyValue(final String value, final boolean b) {
        final ValidationError correctLookup = this.lookupOption(value);
        // A rejected value leaves the stored value and the widget unchanged; only onTextChanged
        // sees the message, and the base version of that method does nothing.
        if (correctLookup != null) {
            // pass the error message to onTextChanged
            this.onTextChanged(correctLookup.getErrorMessage());
            return;
        }
        updateValueAndRefresh(value, b);
    }
    public final void setCurrentValue(String value) {
        // A raw assignment with no rendering, no clearing and no listener notification.
        this.value = value;
    }
    public void updateValue(String value) {
        updateValueAndRefresh(value, true);
    }

    public void updateValueAndRefresh(String value, boolean refresh) {
        final String currentValue = getValue();
        // Old correction and error output is removed before the new value is stored.
        clearInfoText();
        clearValue();
        setCurrentValue(value);

        if (refresh) {
            renderState(inputWidget, value, 1);
        }
        // Listeners are notified only on an actual change, null-aware: "a" to "a" notifies nobody,
        // while null to "" notifies.
        if (!(value == null ? currentValue == null : value.equals(currentValue))) {
            view.notifyListeners();

        }
    }
    private ValidationError lookupOption(final String lookupValue) {
        // Validators read the candidate through getCurrentValue(true) while it is set; the finally
        // block resets it even when a rule throws.
        this.lookupValue = lookupValue;
        try {
            return this.onConnectionChanged(true);
        } finally {
            this.lookupValue = null;
        }
    }
    /**
     * Validates the current value, or the lookup value if isLookup is set.
     * Returns null if the value is valid.
     */
    private ValidationError onConnectionChanged(final boolean isLookup) {
        // check for validation errors
        if (validators.validate(this, isLookup)) {
            // A null result means every rule passed; otherwise the error carries the request
            // block, the field name and the rule list's message.
            return null;
        }
        final String errorMessage = validators.getErrorMessage(this);

        return new ValidationError(view.getModel().getRequestBlock(), view.getModel().getName() ,errorMessage);
    }

    public void onTextChanged(final String text) {

    }
    public final String getCurrentValue(final boolean b) {
        if (b) {
            // return lookup value
            return this.lookupValue;
        }
        return this.getValue();
    }
    public ErrorSummary onOptionSelected(final ValidationError validationError) {
        // The local is always null; a shown field reports its error inline and returns null, while
        // a hidden one returns a summary so the caller can list it.
        final ErrorSummary errorSummary = null;
        if (this.isShown()) {
            // Recording the message here makes hasErrors report true until clearValue resets it.
            this.pendingValue = validationError.getErrorMessage();
            renderState(this.inputWidget, validationError.getErrorMessage(), 2);
            return errorSummary;
        }
        return new ErrorSummary(this, validationError);
    }
    public final String getPendingValue() {
        return this.pendingValue;
    }
    public void clearValue() {
        // Clears rule failures and the pending message, then redraws state 0, which only recolors
        // the value.
        validators.reset();
        this.pendingValue = null;
        renderState(this.inputWidget, null, 0);
        final FieldView fieldView = getInputWidget();
        if (fieldView != null) {
            fieldView.showError("");
            fieldView.setErrorVisibility(View.GONE);
        }
    }
    public FieldView getInputWidget() {
        return this.inputWidget;
    }
    protected abstract FieldView createWidget(final LayoutInflater layoutInflater, final de.rendavia.mticket.model.cart.LayoutField fieldModel);
    protected ValidationRuleList createValidators() {
        final ValidationRuleList list = new ValidationRuleList();
        // Any exception while parsing "validators" is logged and leaves the list without
        // configured rules; a required field still gets its EmptyRule below.
        try {
            final JsonElement jsonElement = view.getModel().getContent().get("validators");
            if (!GsonProvider.isJsonNull(jsonElement)) {
                list.addAll(ValidatorFactory.createValidators(this, jsonElement.getAsJsonArray()));
            }
        } catch (Exception ex) {
            LogCat.stackTrace(logTag, "Exception while initialising Validators", ex);
        }
        if (isRequired()) {
            ValidationRule validationRule;
            int index = 0;
            while (true) {
                validationRule = null;
                if (index >= list.size()) {
                    break;
                }
                final ValidationRule rule = list.get(index);
                // Only a rule of exactly class EmptyRule counts; subclasses of it do not stop the
                // default rule from being added.
                if (rule.getClass().equals(EmptyRule.class)) {
                    validationRule = rule;
                    break;
                }
                ++index;
            }
            if (validationRule == null) {
                list.add(new EmptyRule(this, view.getContext().getResources().getString(R.string.field_required)));

            }

        }
        return list;
    }

    public void addToRequest(final Map<String, String> map, final boolean b) {
        // Adds an entry only when a value is stored, both the root view and the host are VISIBLE
        // (0) and, if b is set, the field is marked save_to_favourites; the key is the field
        // label.
        if (this.hasValue() && this.rootView != null && this.rootView.getVisibility() == 0 && view.getVisibility() == 0 && (!b || this.isSavedToFavourites())) {
            map.put(this.getRequestKey(), this.getRequestValue());
        }

    }
    protected String getRequestValue() {
        return this.value;
    }
    public void saveState(final Bundle bundle) {
        // EMPTY
    }
    public void restoreState(final Bundle bundle) {
        // EMPTY
    }
    /**
     * Marks the field as paused.
     */
    public void suspend() {
        this.paused = true;
    }
    public void resume() {
        this.paused = false;
    }

    public final boolean isPaused() {
        return this.paused;
    }
    public final void startFragment(final Fragment fragment, final String s) {
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            fragment.setArguments(bundle);
        }
        // An existing ARG_FIELD entry is kept; otherwise the fragment receives a FieldKey for this
        // field's host view.
        if (!bundle.containsKey(RenteroFragment.ARG_FIELD)) {
            bundle.putParcelable(RenteroFragment.ARG_FIELD, new FieldKey(this.view));
        }
        view.getSession().startFragment(fragment, s);
    }
    public final void startActivityForResult(final Intent intent, final int n) {
        view.getSession().startActivityForResult(intent, new FieldKey(this.view), n);

    }
    public final RenteroFragment getFragmentHost() {
        return view.getSession();
    }
    public final View getRootView() {
        return this.rootView;
    }
    public final LayoutField getHostView() {
        return view;
    }
    public final de.rendavia.mticket.model.cart.LayoutField getFieldModel() {
        return view.getModel();
    }
    public final Context getContext() {
        return getHostContext();
    }

    public final Context getHostContext() {
        return view.getContext();
    }
    public final Resources getResources() {
        return view.getContext().getResources();
    }
    public final ValidationRuleList getValidators() {
        return validators;
    }
    protected String getFallbackValue() {
        return null;
    }
    protected JsonElement getDefaultValue() {
        // the default value is given by "default"
        if (view.getModel().getContent().has("default")) {

            // An explicit JSON null "default" gives Java null, while a missing "default" with no
            // fallback gives JsonNull.INSTANCE.
            if (view.getModel().getContent().get("default").isJsonNull()) {
                return null;
            }
            return view.getModel().getContent().get("default");
        }

        // otherwise fall back to a String-based default value
        final String initialValue = getFallbackValue();
        if (initialValue == null) {
            return JsonNull.INSTANCE;
        }
        return new JsonPrimitive(initialValue);
    }
    protected String getHint() {
        return view.getModel().getDescription();
    }
    public boolean isEmpty(final boolean b) {
        final String currentValue = this.getCurrentValue(b);
        // Whitespace-only text counts as empty; b chooses the lookup candidate over the stored
        // value.
        return currentValue == null || currentValue.trim().length() <= 0;
    }
    public boolean allowsSubmit() {
        return true;
    }
    public final boolean hasValue()
    {
        // An empty string still counts as a value here, unlike in isEmpty.
        return this.value != null;
    }
    protected final void setInfoText(final CharSequence text) {
        final FieldView inputWidget = this.inputWidget;
        if (inputWidget != null) {
            inputWidget.setCorrectionText(text);
            this.inputWidget.setCorrectionVisibility(View.VISIBLE);
        }
    }
    protected final void clearInfoText() {
        final FieldView inputWidget = this.inputWidget;
        if (inputWidget != null) {
            inputWidget.setCorrectionText("");
            this.inputWidget.setCorrectionVisibility(View.GONE);
        }
    }
    private static JsonObject getOrCreateObject(final JsonObject jsonObject, final String memberName) {
        // An existing member under this name must be a JSON object, or the cast fails.
        JsonObject memberObject = (JsonObject) jsonObject.get(memberName);
        if (memberObject == null) {
            memberObject = new JsonObject();
            jsonObject.add(memberName, memberObject);
        }
        return memberObject;
    }
    public void onAttached() {
        // EMPTY
    }
    protected final String getRequestKey() {
        return view.getModel().getLabel();
    }
    protected abstract void bindWidget(final FieldView fieldView);
    public final boolean isShown() {
        // Both the visibility condition and the visible flag must hold; isShown decides between
        // inline errors and summaries.
        return this.isConditionMet() && this.visible;
    }

    public final boolean isConditionMet() {
        // A null condition counts as met.
        return this.visibleCondition == null || this.visibleCondition.isFulfilled();
    }

    public final boolean isChangeEnabled() {
        return this.changeableCondition == null || this.changeableCondition.isFulfilled();
    }
    public boolean isFocusable() {
        return this.isShown() && this.isChangeEnabled();
    }

    public final boolean isRequired() {
        final JsonElement jsonElement = view.getModel().getContent().get("required");
        // The element's JSON text is parsed, so a boolean true passes, but the string "true"
        // becomes "\"true\"" and yields false.
        return jsonElement != null && Boolean.valueOf(jsonElement.toString());
    }
    public final FieldContainer getFieldGroup() {
        return this.fieldGroup;
    }

    public boolean isSavedToFavourites() {
        final JsonElement member = this.view.getModel().getContent().get("save_to_favourites");
        return member != null && Boolean.valueOf(member.toString());
    }

    public final void focusNext() {
        // 130 is View.FOCUS_DOWN. If the next focusable view is a field host, its widget is bound
        // just as a click on it would do.
        final View focusSearch = this.rootView.focusSearch(130);
        if (focusSearch != null) {
            focusSearch.requestFocus();
            if (focusSearch instanceof LayoutField) {
                final FormField nextField = ((LayoutField) focusSearch).getViewType();
                nextField.bindWidget(nextField.getInputWidget());
            }
        }

    }
    public final boolean hasErrors() {
        final ValidationRuleList validators = this.validators;
        boolean failed = false;
        for (int n = 0; n < validators.size(); n++) {
            if (validators.get(n).isFailed()) {
                failed = true;
                break;
            }
        }
        // Reports an error when any rule has failed or an inline error message is still pending.
        return failed || this.pendingValue != null;
    }
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // EMPTY
    }
    public FieldContainer getFieldView() {
        return null;
    }
    public final void setFieldGroup(final FieldContainer fieldGroup) {
       this.fieldGroup = fieldGroup;
    }
    public final void dispatchEvent(final FieldEvent fieldEvent) {
        final FieldContainer fieldGroup = this.fieldGroup;
        // Without a field group the event is silently dropped.
        if (fieldGroup != null) {
            fieldGroup.dispatchFieldEvent(fieldEvent);
        }
    }
    protected final void updateVisibility() {
        if (this.rootView != null) {
            int visibility;
            if (this.isShown()) {
                // 0 and 8 are View.VISIBLE and View.GONE.
                visibility = 0;
            } else {
                visibility = 8;
            }
            this.rootView.setVisibility(visibility);
        }
    }
    protected void setEnabledState(final boolean enabled) {
        this.enabled = enabled;
        if (this.rootView != null) {
            this.rootView.setEnabled(enabled);
            // The redraw with state 0 recolors the value for the new enabled state without
            // changing its text.
            renderState(inputWidget, null, 0);
        }
    }
    public final void setLocked(final boolean b) {
        if (b) {
            this.setEnabledState(false);
        }
        else {
            // Unlocking restores the state given by the changeable condition, not the state held
            // before locking.
            this.setEnabledState(isChangeEnabled() );
        }
    }
    public void refresh() {
        // EMPTY
    }
    /**
     * Renders the field: state 1 shows a value, state 2 shows an error, any other state only updates the colors.
     */
    protected void renderState(final FieldView fieldView, final String s, final int n) {
        int attr;
        // The container's enabled state follows the flag, and disabled fields draw with the
        // disabled text color.
        if (enabled) {
            fieldView.getContainer().setEnabled(true);
            attr = android.R.attr.textColorPrimary;
        } else {
            fieldView.getContainer().setEnabled(false);
            attr = R.attr.rentero_text_color_disabled;

        }
        if (n == 1) {
            fieldView.setValueText(s);
            fieldView.setValueColor(ViewUtils.resolveThemeColor(view.getContext(), attr));
            fieldView.showError(null);
            fieldView.setErrorVisibility(8);
        }
        else if (n == 2) {
            // In the error state both the value and the error text take the error color.
            fieldView.setErrorColor(ViewUtils.resolveThemeColor(view.getContext(), R.attr.rentero_text_color_error));
            fieldView.setValueColor(ViewUtils.resolveThemeColor(view.getContext(), R.attr.rentero_text_color_error));
            fieldView.showError(s);
            fieldView.setErrorVisibility(0);
        } else {
            fieldView.setValueColor(ViewUtils.resolveThemeColor(view.getContext(), attr));
        }

    }
    @Override public void onClick(final View view) {
        // A click anywhere on the root view triggers the subclass's bindWidget action, such as
        // CheckboxField's toggle.
        this.bindWidget(this.inputWidget);

    }
    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        // The result looks like "CheckboxField{name=x request_block=y value=true}".
        return stringBuilder.append(this.getClass().getSimpleName()).append('{').append("name=").append(this.getFieldName()).append(' ').append("request_block=").append(this.view.getModel().getRequestBlock()).append(' ').append("value=").append(this.getValue()).append('}').toString();
    }



    public final void addStringField(final JsonObject request, final String s) {
        JsonElement primitive;
        if (s == null) {
            primitive = JsonNull.INSTANCE;
        } else {
            primitive = new JsonPrimitive(s);
        }

        this.addField(request, primitive);
    }
    public final void addField(final JsonObject jsonObject, final JsonElement jsonElement) {
        final String requestBlock = view.getModel().getRequestBlock();
        if (requestBlock == null) {
            final StringBuilder append = new StringBuilder().append("The field \"").append(this.getFieldName()).append("\" has no ");
            LogCat.w(logTag, append.append("request_block").toString());
            return;
        }
        // Nests the value under the request block, for example block "person" and name "email"
        // give {"person":{"email":...}}; a field without a block is only logged.
        getOrCreateObject(jsonObject, requestBlock).add(this.getFieldName(), jsonElement);
    }
    public String getFieldName() {
        return this.view.getModel().getName();
    }

}
