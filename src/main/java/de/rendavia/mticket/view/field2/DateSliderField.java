/*
 * Date field whose dialog is produced by the DateSlider from getSlider; createSlider builds a
 * default slider, narrows it to the field's range and registers the field to receive selections.
 */
package de.rendavia.mticket.view.field2;

import android.app.Dialog;

import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.dateslider.DateSlider;

public final class DateSliderField extends AbstractDateDialog {
    public DateSliderField(LayoutField layoutField) {
        super(layoutField, (byte) 0);
    }

    @Override // de.rendavia.mticket.view.field2.AbstractDialogField
    public final Dialog createDialog() {
        return getSlider().createDialog(getHostContext());
    }

    @Override // de.rendavia.mticket.view.field2.AbstractDateDialog
    protected final DateSlider createSlider() {
        DateSlider slider = DateSlider.createDefault();
        // The date range comes from the field's date rules.
        populateRange(slider);
        // Runs after populateRange, so the slots update with the range already set.
        slider.updateSlots();
        slider.setSelectionListener(this);
        return slider;
    }
}
