package de.talnolor.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;

import de.talnolor.ui.dialog.DialogFactory;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.TextFormatter;

/**
 * Abstract base for handlers of {@link ComplexButton}s. Displays a single-choice dialog
 * to select a value.
 * <p>
 * Configured through resource ids (values + strings).
 */
public abstract class ChoiceButtonHandler implements View.OnClickListener {

    final Context context;

    /**
     * The choices and values arrays are parallel: the label at index i stands for values[i], so
     * both need the same length.
     */
    final int valuesResId;

    private final int choicesResId;

    private final int titleResId;

    private final ComplexButton button;

    public ChoiceButtonHandler(@NonNull Context context, @NonNull ComplexButton button,
            int choicesid, int valuesid, int titleid) {
        this.context = context;
        this.choicesResId = choicesid;
        this.valuesResId = valuesid;
        this.titleResId = titleid;
        this.button = button;

        // Registers itself, so constructing the handler is enough to wire up the button.
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        int value = getSelectedValue();
        // Stays -1 when the current value is not in the values array, which opens the dialog with
        // no item checked.
        int checked = -1;
        int[] values = context.getResources().getIntArray(valuesResId);
        // Stops at the first match, so with duplicate values the earlier label is checked.
        for (int i = 0; i < values.length && checked == -1; i++) {
            if (value == values[i]) {
                checked = i;
            }
        }

        builder.setTitle(titleResId).setSingleChoiceItems(choicesResId, checked, new ChoiceDialogListener(this));

        AlertDialog dialog;
        if (AppInfo.tabletLayout) {
            dialog = DialogFactory.createTabletDialog(builder, titleResId);
        } else {
            dialog = builder.create();
        }
        dialog.show();
    }

    /**
     * Sets the value chosen in the dialog.
     *
     * @param value integer representation of the chosen value
     */
    protected abstract void setSelectedValue(int value);

    /**
     * Gets the value currently selected.
     *
     * @return current selected value
     */
    protected abstract int getSelectedValue();

    /**
     * Shows the label paired with the current value. Call it after the value changes outside the
     * dialog.
     */
    public void updateSummary() {
        button.setSummaryText(
                TextFormatter.getTextForValue(getSelectedValue(),
                        context.getResources().getStringArray(choicesResId),
                        context.getResources().getIntArray(valuesResId)));
    }
}
