/*
 * Dialog-only fragment for choosing a time and whether it is a departure or an arrival. The
 * constructor builds the picker content and a custom title holding three shortcut buttons. Those
 * views and their listeners share state through the package-visible fields, chiefly time,
 * timePicker and departure. The shortcut buttons replace time and call showTime, and the radio
 * buttons update departure. On OK, TimeConfirmListener reads the picker, calls the TimeListener
 * and returns to origin.
 */
package de.talnolor.ui.details;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TimePicker;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.CurrentTime;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.ViewlessFragment;
import de.talnolor.main.TimeListener;

import es.treenovum.desktop_app.ui.R;

import java.util.Calendar;

public class TimePickerDialogFragment extends ViewlessFragment implements DialogInterface.OnCancelListener, View.OnClickListener {
    /**
     * Holds the date plus the hour and minute the picker shows. The title buttons replace it, and
     * OK writes the picker's hour and minute into it.
     */
    CurrentTime time;
    /**
     * Screen put back on the stack on confirm, cancel or dismissal.
     */
    TalnolorFragment origin;
    ViewGroup titleView;
    TimeListener listener;
    /**
     * True for departure and false for arrival. onClick keeps it in step with the radio buttons.
     */
    boolean departure;
    RadioButton departureButton;
    RadioButton arrivalButton;
    TimePicker timePicker;
    ViewGroup contentView;

    public TimePickerDialogFragment(TalnolorActivityHost host, TalnolorFragment target, TimeListener tl, CurrentTime time, boolean departure) {
        super(host);
        this.origin = target;
        this.listener = tl;
        // A new CurrentTime is built from the given one, and only that new object is changed by
        // this dialog.
        this.time = new CurrentTime(time);
        this.departure = departure;
        // Builds the picker content first. It sets timePicker and shows the starting time, which
        // the title buttons later rely on through showTime.
        this.contentView = createPickerLayout();
        this.titleView = createTitleLayout();
    }

    @SuppressLint("InflateParams")
    private ViewGroup createTitleLayout() {
        // Buttons 1 to 3 reset to now, jump to now plus 15 minutes, and jump to now plus one hour.
        ViewGroup addressSearchLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.haf_timepicker_dialog_title, null);
        ((Button) addressSearchLayout.findViewById(R.id.button_datetime_forward_1)).setOnClickListener(new ResetTimeListener(TimePickerDialogFragment.this));
        ((Button) addressSearchLayout.findViewById(R.id.button_datetime_forward_2)).setOnClickListener(new ForwardFifteenListener(TimePickerDialogFragment.this));
        ((Button) addressSearchLayout.findViewById(R.id.button_datetime_forward_3)).setOnClickListener(new ForwardHourListener(TimePickerDialogFragment.this));
        return addressSearchLayout;
    }

    @SuppressLint("InflateParams")
    private ViewGroup createPickerLayout() {
        ViewGroup timePickerLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.haf_timepicker_dialog, null);

        timePicker = timePickerLayout.findViewById(R.id.picker_time);
        // Whether the picker shows 12 or 24 hours follows the app config.
        timePicker.setIs24HourView(AppConfig.getInstance().use24HourFormat());
        showTime();

        departureButton = timePickerLayout.findViewById(R.id.radio_departure);
        // Exactly one of the two radio buttons starts checked, chosen by the departure flag.
        departureButton.setChecked(departure);

        arrivalButton = timePickerLayout.findViewById(R.id.radio_arrival);
        arrivalButton.setChecked(!departure);

        this.departureButton.setOnClickListener(this);
        this.arrivalButton.setOnClickListener(this);

        return timePickerLayout;
    }

    /**
     * Writes the minute, then the hour, from time into the picker. It needs timePicker to be set,
     * so it works only after createPickerLayout.
     */
    final void showTime() {
        this.timePicker.setCurrentMinute(this.time.get(Calendar.MINUTE));
        this.timePicker.setCurrentHour(this.time.get(Calendar.HOUR_OF_DAY));
    }

    @Override
    public Dialog getDialog() {
        // Each call builds a new dialog around the stored content and title views.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(this.contentView)
                .setPositiveButton(R.string.haf_ok, new TimeConfirmListener(this))
                .setNegativeButton(R.string.haf_cancel, new TimeCancelListener(this))
                .setCustomTitle(this.titleView).create();
        // Cancelling the dialog reaches onCancel below.
        dialog.setOnCancelListener(this);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        talnolorContext.getScreenStack().replaceScreen(this.origin, this.origin, 9);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        talnolorContext.getScreenStack().replaceScreen(this.origin, this.origin, 9);
    }

    @Override
    public void onClick(View v) {
        // departure is read from the departure button after either tap, so it is true only while
        // that button is checked.
        if (v == this.departureButton || v == this.arrivalButton) {
            this.departure = this.departureButton.isChecked();
        }
    }
}
