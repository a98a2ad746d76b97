/*
 * Builds a dialog fragment that lets the user pick a calendar date and choose between departure
 * and arrival, working on its own CurrentTime built from the given time. The layout is inflated
 * once in the constructor, where the picker and radio buttons are seeded from that time and the
 * departure flag. Radio clicks keep the flag in step. getDialog wraps the layout in an AlertDialog
 * with OK and cancel listeners, and both cancel and dismiss go back to the fragment that opened
 * the dialog.
 */
package de.talnolor.ui.details;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioButton;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.ScreenStackManager;
import de.talnolor.data.CurrentTime;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.ViewlessFragment;
import de.talnolor.main.TimeListener;

import es.treenovum.desktop_app.ui.R;

import java.util.Calendar;

/**
 * Shows a dialog to pick a date and choose departure or arrival
 */
public class DatePickerDialogFragment extends ViewlessFragment implements View.OnClickListener {
    ViewGroup dialogLayout;
    TimeListener listener;
    DatePicker picker;
    /**
     * RadioButton for departure selection
     */
    RadioButton departureButton;
    /**
     * RadioButton for arrival selection
     */
    RadioButton arrivalButton;
    /**
     * Fragment that starts this dialog
     */
    TalnolorFragment targetFragment;
    /**
     * Copy of the time object that was passed to this dialog
     */
    CurrentTime time;
    /**
     * If departure was selected
     */
    boolean departure;

    public DatePickerDialogFragment(TalnolorActivityHost hostActivity, TalnolorFragment parent, TimeListener listener, CurrentTime time, boolean departure) {
        super(hostActivity);
        targetFragment = parent;
        this.listener = listener;
        // Works on a new CurrentTime built from the caller's time, not on the caller's object
        // itself.
        this.time = new CurrentTime(time);
        this.departure = departure;
        // Must come after time and departure are set, because createDateLayout reads both to seed
        // the widgets.
        dialogLayout = createDateLayout();
    }

    @SuppressLint("InflateParams")
    private ViewGroup createDateLayout() {
        ViewGroup container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.haf_datepicker_dialog, null);
        picker = container.findViewById(R.id.picker_date);
        picker.setCalendarViewShown(true);
        picker.setSpinnersShown(false);
        // Calendar.MONTH is zero-based and DatePicker.updateDate takes a zero-based month too, so
        // the value passes through unchanged; for example, March arrives as 2.
        picker.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));

        departureButton = container.findViewById(R.id.radio_departure);
        // Exactly one of the two radio buttons starts checked, matching the departure flag.
        departureButton.setChecked(departure);
        arrivalButton = container.findViewById(R.id.radio_arrival);
        arrivalButton.setChecked(!departure);
        departureButton.setOnClickListener(this);
        arrivalButton.setOnClickListener(this);

        return container;
    }

    @Override
    public Dialog getDialog() {
        AlertDialog ad = new AlertDialog.Builder(getContext())
                .setView(dialogLayout)
                .setPositiveButton(R.string.haf_ok, new DatePickerOkListener(this))
                .setNegativeButton(R.string.haf_cancel, new DatePickerCancelListener(this)).create();
        // Cancelling reaches this fragment's onCancel, which also calls returnToTarget.
        ad.setOnCancelListener(this);
        return ad;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Both dismiss and cancel lead to returnToTarget, so the calling screen is restored however
        // the dialog closes.
        returnToTarget();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        returnToTarget();
    }

    @Override
    public void onClick(View view) {
        // Clicks on either radio button read departureButton's checked state, so departure follows
        // whichever button is now chosen.
        if (view == departureButton || view == arrivalButton)
            departure = departureButton.isChecked();
    }

    /**
     * Removes the dialog and returns to the fragment that started the DatePicker
     */
    final void returnToTarget() {
        // A target that shows as a normal screen, neither a ViewlessFragment nor a dialog, is put
        // back with replaceScreen. A dialog or viewless target is instead removed from the stack.
        if (!(targetFragment instanceof ViewlessFragment) && !targetFragment.getShowsDialog()) {
            ScreenStackManager stackManager = talnolorContext.getScreenStack();
            stackManager.replaceScreen(targetFragment, targetFragment, 9);
        } else
            talnolorContext.getScreenStack().removeScreen(targetFragment);
    }
}
