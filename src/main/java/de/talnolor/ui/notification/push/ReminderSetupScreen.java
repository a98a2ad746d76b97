/*
 * Keeps four minute values, one per reminder kind, and a button for each that shows its label and
 * value; each button's listener object is given this screen. The setters, the picker, updateView,
 * saveReminder, setupPush and close are package-visible, so code in this package can drive the
 * screen: set a value, then call updateView to show it. Saving hands all four values to the
 * ReminderManager and stores the boarding value as the default lead time, which the connection
 * constructor reads back next time. The push setup button exists only when the parent is the
 * connection details screen.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import de.talnolor.data.Itinerary;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.notification.data.NotificationMessage;
import de.talnolor.notification.data.Reminder;
import de.talnolor.notification.reminder.ReminderManager;
import de.talnolor.ui.notification.settings.ReminderSettings;
import de.talnolor.ui.planner.actions.ConnectionDetailsFragment;
import es.treenovum.desktop_app.ui.R;

/**
 * Sets the times of a connection's reminders: before boarding, before each change, before getting
 * off and for checking out. Saving schedules a local reminder; from the connection details the
 * reminder can also be set up as a push alarm.
 */
public class ReminderSetupScreen extends TalnolorFragment {
    /**
     * The back target, the screen close returns to, and the only screen setupPush can act on.
     */
    final TalnolorFragment parentScreen;
    /**
     * Null when the message given was not a Reminder; saveReminder then does nothing.
     */
    private final Reminder reminder;
    /**
     * Set once setupPush has reached the connection details.
     */
    boolean showSuccess;
    private int boardMinutes;
    private int changeMinutes;
    private int leaveMinutes;
    /**
     * Never read from the reminder, so it starts at 0 until it is set.
     */
    private int checkOutMinutes;
    private Button boardButton;
    private Button changeButton;
    private Button leaveButton;
    private Button checkOutButton;

    public ReminderSetupScreen(ConnectionDetailsFragment parent, Itinerary connection, ConnectionRequest request) {
        // The reminder is built for the connection and request. The saved default lead time then
        // replaces its boarding time, because the next line runs after the delegated constructor.
        this(parent, de.talnolor.notification.model.Reminder.forConnection(parent.getContext(), connection, request));
        boardMinutes = new ReminderSettings(getContext()).getLeadTime();
    }

    public ReminderSetupScreen(TalnolorFragment parentScreen, NotificationMessage message) {
        super(parentScreen.talnolorContext);
        this.parentScreen = parentScreen;
        this.reminder = message instanceof Reminder ? (Reminder) message : null;
        if (reminder != null) {
            boardMinutes = reminder.getBoardReminderTime();
            changeMinutes = reminder.getChangeReminderTime();
            leaveMinutes = reminder.getLeaveReminderTime();
        }
        setTitleText(getContext().getString(R.string.haf_pushdialog_set_change_reminder));
        setOnBackTarget(parentScreen);
        addDefaultMenuActions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // The four minute buttons are kept in fields for updateView; the save and push buttons get
        // fixed text.
        boardButton = addButton(root, new BoardMinutesClick(this));
        changeButton = addButton(root, new ChangeMinutesClick(this));
        leaveButton = addButton(root, new LeaveMinutesClick(this));
        checkOutButton = addButton(root, new CheckOutMinutesClick(this));
        addButton(root, new SaveClickListener(this)).setText(R.string.haf_ok);
        if (parentScreen instanceof ConnectionDetailsFragment) {
            addButton(root, new SetupClickListener(this)).setText(R.string.haf_pushdialog_set_connection_alert);
        }
        // Fills in the values now that the buttons exist.
        updateView();
        return root;
    }

    private Button addButton(LinearLayout root, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setOnClickListener(listener);
        root.addView(button);
        return button;
    }

    /**
     * The dialog shows the bare numbers. The listener gets only the tapped index, which points to
     * the same entry of the values array, so it must read that array itself.
     */
    final void showMinutesPicker(@ArrayRes int values, @StringRes int title, DialogInterface.OnClickListener listener) {
        int[] minutes = getContext().getResources().getIntArray(values);
        String[] labels = new String[minutes.length];
        for (int i = 0; i < minutes.length; i++) {
            labels[i] = String.valueOf(minutes[i]);
        }
        new AlertDialog.Builder(getContext()).setTitle(title).setItems(labels, listener).show();
    }

    final void setBoardMinutes(int minutes) {
        boardMinutes = minutes;
    }

    final void setChangeMinutes(int minutes) {
        changeMinutes = minutes;
    }

    final void setLeaveMinutes(int minutes) {
        leaveMinutes = minutes;
    }

    final void setCheckOutMinutes(int minutes) {
        checkOutMinutes = minutes;
    }

    final void updateView() {
        // The buttons exist only after onCreateView; until then the values are just kept and are
        // shown when the view is built. One check covers all four, since they are made together.
        if (boardButton == null) {
            return;
        }
        boardButton.setText(getContext().getString(R.string.haf_push_reminder_board) + ": " + boardMinutes);
        changeButton.setText(getContext().getString(R.string.haf_push_reminder_change) + ": " + changeMinutes);
        leaveButton.setText(getContext().getString(R.string.haf_push_reminder_leave) + ": " + leaveMinutes);
        checkOutButton.setText(getContext().getString(R.string.haf_push_reminder_check_out) + ": " + checkOutMinutes);
    }

    /**
     * Schedules the local reminder with the chosen times; the boarding time becomes the default
     * lead time.
     */
    final void saveReminder() {
        if (reminder == null) {
            return;
        }
        ReminderManager.getInstance(getContext()).schedule(reminder, boardMinutes, changeMinutes, leaveMinutes, checkOutMinutes);
        // Remembered so the next screen opened from the connection details starts with this
        // boarding time.
        new ReminderSettings(getContext()).setLeadTime(boardMinutes);
    }

    /**
     * Sets the reminder up as a push alarm of the connection shown in the details.
     */
    final void setupPush() {
        // Does nothing for any other parent, so showSuccess stays false.
        if (parentScreen instanceof ConnectionDetailsFragment) {
            ((ConnectionDetailsFragment) parentScreen).setupPushReminder();
            showSuccess = true;
        }
    }

    final void close() {
        talnolorContext.getScreenStack().replaceScreen(parentScreen, this, 9);
    }
}
