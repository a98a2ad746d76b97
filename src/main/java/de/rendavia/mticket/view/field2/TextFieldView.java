/*
 * Read-only display field. createWidget inflates the display layout, and populate binds the label
 * when it has printable characters. It also binds the content "text", rendered as HTML when
 * content "html" is true. updateVisibility then uses the hasGraphic and hasText flags to decide
 * which parts show. A BaseAction handed in through acceptView handles bindWidget and fillRequest;
 * with none set, both do nothing.
 */
package de.rendavia.mticket.view.field2;

import de.rendavia.mticket.device.ViewUtils;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.revoke.BaseAction;
import de.rendavia.mticket.view.field.FieldView;
import de.rentero.mobile.android.R;

public class TextFieldView extends FormField implements ViewAcceptor {

    private static final String TAG = "bu";

    /**
     * Binding or setValue sets both flags to true and nothing here resets them; updateVisibility
     * reads them.
     */
    protected boolean hasText;
    protected boolean hasGraphic;
    private BaseAction mBehavior;

    public TextFieldView(LayoutField fieldView) {
        super(fieldView, true);
    }

    @Override
    protected FieldView createWidget(LayoutInflater layoutInflater, de.rendavia.mticket.model.cart.LayoutField layoutField) {
        ViewGroup fieldView = (ViewGroup) layoutInflater.inflate(R.layout.rentero_layoutfield_display, getHostView(), false);
        de.rendavia.mticket.view.field.TextFieldView w = new de.rendavia.mticket.view.field.TextFieldView(fieldView);
        populate(w, layoutField);
        return w;
    }

    protected final void populate(de.rendavia.mticket.view.field.TextFieldView w, de.rendavia.mticket.model.cart.LayoutField lf) {
        // Binding runs first because updateVisibility reads the flags it sets.
        bindGraphic(w, lf);
        bindText(w, lf);
        updateVisibility(w);
    }

    protected void bindGraphic(FieldView w, de.rendavia.mticket.model.cart.LayoutField lf) {
        // TextUtils.isGraphic is false for an empty or whitespace-only label, so such a label is
        // skipped.
        if (lf.getLabel() != null && TextUtils.isGraphic(lf.getLabel())) {
            w.setLabelText(lf.getLabel());
            hasGraphic = true;
        }
    }

    protected void bindText(FieldView w, de.rendavia.mticket.model.cart.LayoutField lf) {
        if (lf.getContent().has("text")) {
            JsonElement text = lf.getContent().get("text");
            // A "text" key holding JSON null counts as no text and leaves hasText false.
            if (!GsonProvider.isJsonNull(text)) {
                if (isHtml()) {
                    //noinspection deprecation
                    w.setValueText(Html.fromHtml(text.getAsString()));
                } else {
                    w.setValueText(text.getAsString());
                }
                hasText = true;
            }
        }
    }

    protected final void updateVisibility(FieldView w) {
        // A label alone shows only the label, and text alone shows only a left-aligned value. Both
        // or neither show both parts, with the value right-aligned.
        if (hasGraphic && !hasText) {
            w.setLabelVisibility(View.VISIBLE);
            w.setValueVisibility(View.GONE);
        } else if (hasText && !hasGraphic) {
            w.setLabelVisibility(View.GONE);
            w.setValueVisibility(View.VISIBLE);
            w.getValueView().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            w.setLabelVisibility(View.VISIBLE);
            w.setValueVisibility(View.VISIBLE);
            w.getValueView().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    protected JsonElement getDefaultValue() {
        // Falls back to an empty JSON string when "text" is missing or JSON null.
        if (getFieldModel().getContent().has("text")) {
            JsonElement text = getFieldModel().getContent().get("text");
            if (!GsonProvider.isJsonNull(text)) {
                return text;
            }
        }
        return new JsonPrimitive("");
    }

    @Override
    public final boolean isFocusable() {
        return false;
    }

    @Override
    public final void fillRequest(JsonObject json, boolean ignoreLocalErrors, boolean saveFavourites) {
        BaseAction behavior = getBehavior();
        LogCat.v(TAG, "putJsonValue behavior=" + behavior + " json= " + json + " ignoreLocalErrors= "
                + ignoreLocalErrors + " saveFavourites=" + saveFavourites);

        if (behavior != null) {
            behavior.putJsonValue(this, json, ignoreLocalErrors, saveFavourites);
        }
    }

    @Override
    protected void bindWidget(FieldView w) {
        BaseAction behavior = getBehavior();
        LogCat.v(TAG, "onViewClick behavior=" + behavior);

        if (behavior != null) {
            behavior.onClick(this);
        }
    }

    @Override
    public final void updateValue(String value) {

    }

    @Override
    public final void setValue(String value) {
        // Marking text as present lets the updateVisibility call in renderState show the value.
        hasText = true;
        renderState(getInputWidget(), value, 1);
    }

    private boolean isHtml() {
        // A missing or JSON null "html" key means plain text.
        if (getFieldModel().getContent().has("html")) {
            JsonElement html = getFieldModel().getContent().get("html");
            if (!GsonProvider.isJsonNull(html)) {
                return html.getAsBoolean();
            }
        }
        return false;
    }

    // state 1 shows the message as value, state 2 shows it as error
    @Override
    protected final void renderState(FieldView view, String message, int state) {
        // State 1 also restores the primary text colour, clears the error and recomputes
        // visibility. State 2 leaves the value untouched, and any other state does nothing.
        if (state == 1) {
            if (isHtml()) {
                //noinspection deprecation
                view.setValueText(Html.fromHtml(message));
            } else {
                view.setValueText(message);
            }
            view.setValueColor(ViewUtils.resolveThemeColor(getContext(), android.R.attr.textColorPrimary));
            view.showError(null);
            view.setErrorVisibility(View.GONE);
            updateVisibility(view);
        } else if (state == 2) {
            view.setErrorColor(ViewUtils.resolveThemeColor(getContext(), R.attr.rentero_text_color_error));
            view.showError(message);
            view.setErrorVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void acceptView(BaseAction behavior) {
        LogCat.w(TAG, "setBehavior behavior=" + behavior);
        // Replaces any earlier behaviour; passing null leaves bindWidget and fillRequest doing
        // nothing.
        mBehavior = behavior;
    }

    @Nullable
    private BaseAction getBehavior() {
        LogCat.v(TAG, "getBehavior mBehavior=" + mBehavior);

        return mBehavior;
    }
}
