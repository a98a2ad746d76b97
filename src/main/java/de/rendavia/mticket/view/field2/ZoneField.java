/*
 * Turns zone settings from JSON (count, required count, content type, min and max length, label)
 * into fields and builds a MultiEditLayout controller with one input per zone. The layout reports
 * back through InputCallback: it hides or shows the host view and turns the dialog's positive
 * button on or off. setValue takes a JSON array or comma-separated text, passes it through the
 * controller, which sorts it and drops duplicates, and stores the resulting text.
 * bindWidget(BaseProduct) rebuilds the layout when the product's item changes and keeps the old
 * values. ZoneCountRule and ZoneRequiredRule read zoneCount and requiredCount directly.
 */
package de.rendavia.mticket.view.field2;

import de.rendavia.mticket.view.field2.visibility.VisibilityCondition;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import de.rendavia.gson.JsonArray;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonParser;
import de.rendavia.gson.JsonSyntaxException;
import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.ValueListener;
import de.rendavia.mticket.view.edittext.multi.InputCallback;
import de.rendavia.mticket.view.edittext.multi.MultiEditLayout;
import de.rendavia.mticket.view.field.FieldView;
import de.rendavia.ticketkauf.callback.CallerInfo;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Field for entering one or more zones. The zones are entered in a dialog with one input per zone.
 */
public class ZoneField extends AbstractCustomDialog implements InputCallback, ValueListener {

    /**
     * Tag for LogCat.
     */
    private static String TAG = "aa";

    /**
     * Number of zones.
     */
    int zoneCount = 0;

    /**
     * Number of zones that the user has to enter at least.
     */
    int requiredCount = 0;

    /**
     * The type of content that the user can include in the input.
     * Possible values are "numeric", "letters", "alphanumeric".
     */
    private String contentType = "";

    /**
     * The actual product is saved for comparison reasons.
     */
    private BaseProduct product;

    /**
     * Minimum length of one value.
     */
    private int minLength = 0;

    /**
     * Maximum length of one value.
     */
    private int maxLength = 100;

    /**
     * A default text for the dialog.
     */
    private String defaultLabel = null;

    /**
     * A information dialog.
     */
    private AlertDialog zonesRequiredDialog = null;

    /**
     * Main constructor. Reads the zone configuration of the field model and adds the validator for the required
     * number of zones.
     */
    public ZoneField(final LayoutField parentField) {
        super(parentField);
        // Zone settings come first from the field model's content; bindWidget(BaseProduct) may
        // replace them later from the product's zones JSON.
        applyZoneContent(getFieldModel().getContent());

        final String message = getHostContext().getString(R.string.validator_zone);
        // This object is passed both as the owning ZoneField and as the form-field context; the
        // rule passes only when enough in-range values exist.
        this.getValidators().add(new ZoneCountRule(this, this, message));
    }

    @Override
    public final VisibilityCondition createVisibleCondition() {
        // The field is visible only while zoneCount is above zero.
        return new ZoneRequiredRule(this, this);
    }

    @Override
    protected final String getFallbackValue() {

        // A set defaultLabel takes priority over the string resource.
        if (defaultLabel != null) {
            return defaultLabel;
        }

        return getHostContext().getString(R.string.choice_default_value);
    }

    @Override
    public final String getDialogValue() {
        // getValueText also rewrites the inputs with the sorted, de-duplicated non-empty values
        // and returns them joined by ", ", so inputs "3", "1", "3" come back as "1, 3".
        return ((MultiEditLayout) super.getController()).getValueText();
    }

    /**
     * Returns the controller as {@link MultiEditLayout}.
     *
     * @return the controller
     */
    public final MultiEditLayout inflateContent() {
        return (MultiEditLayout) super.getController();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        LogCat.v(TAG, "onClick");

        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                final List<String> list = new ArrayList<>();
                // Whitespace is removed so the ", " separator splits cleanly: "1, 3" becomes "1,3"
                // and then ["1", "3"], which go back as already normalized.
                final String plainValues = getDialogValue().replaceAll("\\s+", "");

                // Empty text skips the split, which would otherwise yield one empty entry.
                if (plainValues.length() > 0) {
                    Collections.addAll(list, plainValues.split(","));
                    ((MultiEditLayout) super.getController()).setValues(list, true);
                }

                break;
            case DialogInterface.BUTTON_POSITIVE:

                if ((MultiEditLayout) super.getController() != null) {
                    final String newValues = ((MultiEditLayout) super.getController()).getValueText();
                    // This counts inputs whose length lies in [minLength, maxLength], or every
                    // input when maxLength is 0. With lengths 1 to 3 and inputs "12", "" and
                    // "1234", the count is 1.
                    final int noFilledValues = ((MultiEditLayout) super.getController()).getValidValues().size();

                    // Empty text leaves the stored value as it was.
                    if (newValues.length() > 0) {
                        setValue(newValues);

                        // zonesRequiredDialog is only ever assigned here, so the hint is shown at most once
                        // per field.
                        if ((noFilledValues < zoneCount) && zonesRequiredDialog == null) {
                            // The message is filled with zoneCount, the total number of inputs,
                            // not requiredCount.
                            final String title = getHostContext().getResources().getString(R.string.field_zones_required_title);
                            final String text = String.format(getHostContext().getResources().getString(R.string.field_zones_required),
                                    String.valueOf(zoneCount));
                            zonesRequiredDialog = HttpErrorDialog.createErrorBuilder(getHostContext()).setTitle(title).setMessage(text).create();
                            zonesRequiredDialog.show();
                        }
                    }
                }

                break;
        }

        // The base handling runs for every button, after the zone-specific steps.
        super.onClick(dialog, which);
    }

    @Override
    public final void bindWidget(final FieldView inputWidget) {
        super.bindWidget(inputWidget);
        // The value is cleared before updateState, so the visibility and the positive button
        // follow the empty layout.
        super.clearValue();
        ((MultiEditLayout) super.getController()).updateState();
    }

    /**
     * Refreshes the locally stored maximum value of users for the defined zones.
     *
     * @param product The updated product to be used for refreshing.
     */
    @Override
    public final void bindWidget(final BaseProduct product) {
        // Clearing comes before the null check, so a null product still resets the value.
        this.clearValue();

        if (product == null) {
            return;
        }

        // The same item means the same zone settings, so the current layout and its values stay.
        if ((this.product != null) && this.product.getItem().equals(product.getItem())) {
            LogCat.v(TAG, "onRefreshZoneFieldCount NO refresh required");
            LogCat.v(TAG, "Called by " + CallerInfo.getCallerClass() + "." + CallerInfo.getCallerMethodName());

            return;
        }

        LogCat.v(TAG, "onRefreshZoneFieldCount refresh for product " + product.getTicketName() + " identifier= "
                + product.getItem());

        // The old text is read before the rebuild because removeAllViews and setup drop the
        // existing inputs.
        final String oldValue = ((MultiEditLayout) super.getController()).getValueText();
        // If the number key is missing, zoneCount drops to 0. The other settings keep earlier
        // values when their keys are missing.
        applyZoneContent(product.getZonesJson());
        ((MultiEditLayout) super.getController()).removeAllViews();
        ((MultiEditLayout) super.getController()).setup(getAlertDialog().getWindow(), requiredCount, zoneCount, minLength, maxLength, contentType);

        final String label;

        if (product != null) {
            final JsonObject content = product.getZonesJson();

            // A non-empty label in the zones JSON wins; otherwise the zones name of the product is
            // used.
            if (content.has(ZoneKey.LABEL.key) && (content.get(ZoneKey.LABEL.key).getAsString().length() > 0)) {
                label = content.get(ZoneKey.LABEL.key).getAsString();
            } else {
                label = product.getZones().getName();
            }
        } else {
            label = this.getFieldModel().getLabel();
        }

        getInputWidget().setLabelText(label);
        getAlertDialog().setTitle(label);

        // Old values are restored only if the new layout has inputs. With fewer inputs than
        // values, setValues fills the inputs in order, and with exactly two inputs the second
        // shows the last value: "1, 2, 5" into two zones gives "1, 5".
        if ((oldValue != null) && (oldValue.length() > 0) && (zoneCount > 0)) {
            LogCat.v(TAG, "setting old value: " + oldValue);
            ((MultiEditLayout) super.getController()).setValue(oldValue);
            this.setValue(((MultiEditLayout) super.getController()).getValueText());
        }

        // The product is stored last, so the same-item shortcut applies only after a full rebuild.
        this.product = product;
    }

    /**
     * Evaluates the given json object and assigns meaningful values of predefines keys.
     *
     * @param object the json to evaluate
     */
    private void applyZoneContent(final JsonObject object) {

        if (object == null) {
            return;
        }

        LogCat.v(ZoneField.TAG, "handleZoneContent content: " + object.toString());

        // A missing number key means zero zones, which hides the field through ZoneRequiredRule.
        this.zoneCount = object.has(ZoneKey.NUMBER.key) ? object.get(ZoneKey.NUMBER.key).getAsInt() : 0;

        if (object.has(ZoneKey.NUMBER_REQUIRED.key)) {
            this.requiredCount = object.get(ZoneKey.NUMBER_REQUIRED.key).getAsInt();
        }

        if (object.has(ZoneKey.CONTENT_TYPE.key)) {
            this.contentType = object.get(ZoneKey.CONTENT_TYPE.key).getAsString();
        }

        if (object.has(ZoneKey.MIN_LENGTH.key)) {
            this.minLength = object.get(ZoneKey.MIN_LENGTH.key).getAsInt();
        }

        if (object.has(ZoneKey.MAX_LENGTH.key)) {
            this.maxLength = object.get(ZoneKey.MAX_LENGTH.key).getAsInt();
        }

        this.updateVisibility();
    }

    @Override
    public final void hideContent() {
        // updateState calls this when the layout has no inputs.
        this.getHostView().setVisibility(View.GONE);
    }

    @Override
    public final void showContent() {
        this.getHostView().setVisibility(View.VISIBLE);
    }

    @Override
    public final void enableConfirm() {

        // The dialog or its positive button may not exist yet, so both are checked before the
        // state changes.
        if ((getAlertDialog() != null) && (getAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE) != null)) {
            this.getAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }

    @Override
    public final void disableConfirm() {

        if ((getAlertDialog() != null) && (getAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE) != null)) {
            this.getAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }

    @Override
    public final void confirm() {
        // This acts like a tap on the positive button; the layout calls it from the keyboard's
        // Done, Next or Enter action.
        getAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Override
    public final void setValue(final String value) {

        // Null or empty text, or a field without zones, shows the default choice text instead.
        if ((value != null) && (value.length() > 0) && (zoneCount > 0)) {
            boolean rawString = true;

            try {
                // A JSON array such as ["3","1"] goes in as a list and is normalized to "1, 3".
                // Text that is not a JSON array, whether it fails to parse or parses as another
                // kind, keeps rawString true and is split on commas below.
                JsonElement json = new JsonParser().parse(value);
                if (json.isJsonArray()) {
                    rawString = false;

                    JsonArray arr = json.getAsJsonArray();
                    List<String> strings = new ArrayList<String>();
                    for (JsonElement jsonStr : arr) {
                        strings.add(jsonStr.getAsString());
                    }
                    ((MultiEditLayout) super.getController()).setValues(strings, false);
                    super.updateValue(((MultiEditLayout) super.getController()).getValueText());
                }
            } catch (JsonSyntaxException ex) {
                // do nothing here ... we assume the array was simple a string
            }

            if (rawString) {
                ((MultiEditLayout) super.getController()).setValue(value);
                super.setValue(((MultiEditLayout) super.getController()).getValueText());
            }
        } else {
            // This branch stores only the display text and leaves the inputs as they are.
            super.setValue(getResources().getString(R.string.choice_default_value));
        }
    }

    @Override
    public final void fillRequest(final JsonObject requestObject, final boolean nextPage, final boolean fillValues) {
        final JsonArray jsonArr = new JsonArray();
        // getValueText joins with ", ", so each part is trimmed after the split: "1, 3" becomes
        // the JSON array ["1","3"].
        final String arrString = ((MultiEditLayout) super.getController()).getValueText();

        if (arrString.length() > 0) {
            final String[] values = arrString.split(",");

            for (int i = 0; i < values.length; i++) {
                jsonArr.add(GsonProvider.getGson().toJsonTree(values[i].trim()));
            }

            // If no value is entered, addField is not called at all.
            addField(requestObject, jsonArr);
        }
    }

    @Override
    public final ContentController createController() {
        // setup runs before setListener, so its updateState call finds no listener and changes
        // nothing; callbacks begin with later updateState calls, such as the one in bindWidget.
        final MultiEditLayout b = new MultiEditLayout(getHostContext());
        // Created without a window; bindWidget later passes the dialog window.
        b.setup(null, requiredCount, zoneCount, minLength, maxLength, contentType);
        b.setListener(this);

        return b;
    }
}
