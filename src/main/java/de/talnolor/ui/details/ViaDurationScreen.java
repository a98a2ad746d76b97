/*
 * Builds an alert dialog holding a number picker whose entries are multiples of the step, from 0
 * up to the maximum, and hands the chosen minutes to the listener. The chained setters must run
 * before the dialog is built, because getDialog reads the fields when it is called. Both buttons
 * return the screen stack to the origin fragment.
 */
package de.talnolor.ui.details;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.widget.NumberPicker;

import java.util.function.IntConsumer;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.ViewlessFragment;
import es.treenovum.desktop_app.ui.R;

/**
 * Dialog to pick how many minutes to stay at a via, from 0 to the maximum in steps.
 */
public class ViaDurationScreen extends ViewlessFragment {
    private final TalnolorFragment origin;
    private final String title;
    private int duration;
    private int max = 5999;
    private int step = 1;
    private IntConsumer listener;

    public ViaDurationScreen(TalnolorActivityHost host, TalnolorFragment origin, String title) {
        super(host);
        this.origin = origin;
        this.title = title;
    }

    public ViaDurationScreen setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ViaDurationScreen setMax(int max) {
        this.max = max;
        return this;
    }

    public ViaDurationScreen setStep(int step) {
        // A step below 1 is raised to 1, so the division in getDialog never divides by zero.
        this.step = Math.max(1, step);
        return this;
    }

    public ViaDurationScreen setOnDurationSelected(IntConsumer listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Dialog getDialog() {
        final NumberPicker picker = new NumberPicker(getContext());
        // Integer division drops a maximum that is not a multiple of the step: max 10 with step 3
        // gives 4 entries, 0, 3, 6 and 9.
        int count = max / step + 1;
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = String.valueOf(i * step);
        }
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
        picker.setDisplayedValues(values);
        // The duration is rounded down to a step and capped at the last entry: duration 7 with
        // step 3 selects index 2, which is shown as 6.
        picker.setValue(Math.min(count - 1, duration / step));
        return new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setView(picker)
                .setPositiveButton(R.string.haf_ok, (dialog, which) -> {
                    if (listener != null) {
                        // The picker holds an index, so it is scaled back to minutes.
                        listener.accept(picker.getValue() * step);
                    }
                    close();
                })
                .setNegativeButton(R.string.haf_cancel, (dialog, which) -> close())
                .create();
    }

    private void close() {
        talnolorContext.getScreenStack().replaceScreen(origin, origin, 9);
    }
}
