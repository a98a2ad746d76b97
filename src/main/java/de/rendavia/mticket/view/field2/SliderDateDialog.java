/*
 * A slider-based date field that hides its host row while the slider's semester mode is off. It
 * also acts as the slider's Listener: invoke selects a semester type, syncs visibility and applies
 * the slider's selection. getValueText does the same when the value text is read. When the slider
 * has no selection, a ValidationError is reported through onOptionSelected instead. fillRequest
 * skips the "Sofort" interval and otherwise falls back to the slider's selection when no calendar
 * is held.
 */
package de.rendavia.mticket.view.field2;

import android.view.View;
import android.app.Dialog;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.model.ticket2.Listener;
import de.rendavia.mticket.model.validation.ValidationError;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.dateslider.DateSlider;
import de.rendavia.mticket.view.dateslider.DateSliderFormatter;
import de.rentero.mobile.android.R;

import java.text.SimpleDateFormat;

public class SliderDateDialog extends AbstractDateDialog implements Listener {
    private static final String TAG = "as";

    public SliderDateDialog(LayoutField fieldView) {
        super(fieldView, (byte) 0);
    }

    @Override
    public final Dialog createDialog() {
        // When semester mode is off, the row is hidden and null is returned, so getDialog caches
        // nothing and onTextChanged skips its dialog work.
        if (getSlider().isSemesterEnabled()) {
            return super.createDialog();
        }
        else
            setVisible(false);

        return null;
    }

    /**
     * @inheritDoc
     */
    @Override
    protected final DateSlider createSlider() {
        JsonObject content = getFieldModel().getContent();
        getContext();
        DateSlider slider = DateSlider.fromJson(content, true);
        // The field registers itself as both the callback and the selection listener, so slider
        // events reach invoke and onDateSelected.
        slider.setSemesterProvider(new DateSliderFormatter(getContext()));
        slider.setCallback(this);

        populateRange(slider);
        slider.updateSlots();

        slider.setSelectionListener(this);
        return slider;
    }

    @Override
    public final void setValue(final String selected) {
        // While semester mode is off, the incoming value is ignored and only the row is hidden.
        if (!getSlider().isSemesterEnabled()) {

            setVisible(false);
        } else {

            super.setValue(selected);

            if (hasValue())
                setCalendarFromText(selected);
        }
    }

    @Override
    protected final JsonElement getDefaultValue() {
        JsonElement defaultValue = super.getDefaultValue();

        // Reading the default also sets calendar when the default is a JSON string.
        if (defaultValue.isJsonPrimitive() && defaultValue.getAsJsonPrimitive().isString())
            setCalendarFromText(defaultValue.getAsString());

        return defaultValue;
    }

    @Override
    protected final String getValueText() {
        final DateSlider slider = getSlider();
        // The slider's current selection replaces calendar. The returned text uses the default
        // locale's SimpleDateFormat, while applyCalendar uses Locale.ENGLISH.
        this.calendar = slider.getSelectedCopy();
        String dateValue;

        if (calendar != null) {
            applyCalendar(calendar);
            dateValue = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
        } else {
            onOptionSelected(new ValidationError(getContext().getString(R.string.validation_date_invalid)));
            dateValue = null;
        }

        setVisible(slider.isSemesterEnabled());
        return dateValue;
    }

    @Override
    public final void fillRequest(JsonObject json, boolean missingValueAllowed, boolean isValueAllowed) {
        // With the "Sofort" interval, nothing is written to the request.
        if (!"Sofort".equals(getSlider().getInterval())) {
            // A selection mode of 0 leaves calendar null, and super then adds nothing.
            if (calendar == null && getSlider().getSelectionMode() != 0)
                calendar = getSlider().getSelectedCopy();

            super.fillRequest(json, missingValueAllowed, isValueAllowed);
        }
    }

    /** Shows or hides the field's row. */
    private void setVisible(boolean visible) {
        getHostView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void invoke(int semester) {
        DateSlider slider = getSlider();
        // If the slider rejects the semester type, visibility and calendar are left unchanged.
        if (!slider.selectSemesterType(semester))
            return;

        setVisible(slider.isSemesterEnabled());
        this.calendar = slider.getSelectedCopy();

        if (calendar != null) {
            applyCalendar(calendar);
        } else {
            onOptionSelected(new ValidationError(getContext().getString(R.string.validation_date_invalid)));
        }
    }
}
