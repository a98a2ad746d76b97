/*
 * Builds a scrollable form for one push item: its title and description, and, for a monitor
 * subscription, check boxes for the kinds of change, two buttons that pick minutes from resource
 * lists, and weekday boxes for request-type subscriptions. Each control writes straight into the
 * subscription as it changes. At save time the only extra step is copying the lead time and
 * initial delay into the notification start and minimum deviation interval. Saving hands the item
 * to a PushItemSender and shows a progress dialog while it runs. On success it calls the
 * OnSavedListener; cancel and back both lead to the parent screen.
 */
package de.talnolor.ui.notification.push;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.MonitorSubscription;
import de.talnolor.data.PushItem;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.notification.push.PushItemSender;
import de.talnolor.notification.push.SyncCallback;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.utils.AppInfo;
import es.treenovum.desktop_app.ui.R;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Vector;
import java.util.function.IntConsumer;

/**
 * Sets up or edits the push alarm of a push item: it shows what the alarm covers and its
 * settings, and saving sends the item to the push server. Once the server has it, the listener is told; cancelling
 * returns to the parent screen.
 */
public class PushSetupScreen extends TalnolorFragment {

    /**
     * Told when the push item was saved at the push server.
     */
    public interface OnSavedListener {
        /**
         * Called on the main thread after the sender reports it has finished; it gets the screen,
         * so the listener can use its item or call showResult.
         */
        void onSaved(PushSetupScreen screen);
    }

    /** The kinds of change an alarm can be about, with the monitor flags of each. */
    private static final String[][] FLAG_KINDS = {{"DV", "AV"}, {"AF", "DF", "FTF"}, {"PF"}, {"IH"}, {"PD"}, {"OF", "CHG"}};
    /**
     * Holds one label per entry of FLAG_KINDS, at the same index. Both arrays must keep the same
     * length and order, since addSettings walks FLAG_KINDS and reads FLAG_LABELS[i].
     */
    private static final int[] FLAG_LABELS = {R.string.haf_push_monitorflags_delay, R.string.haf_push_monitorflags_cancel,
            R.string.haf_push_monitorflags_platform, R.string.haf_push_monitorflags_him, R.string.haf_push_monitorflags_planned,
            R.string.haf_push_monitorflags_other};

    /**
     * Changed in place by the settings controls, then sent as a whole by save.
     */
    private final PushItem pushItem;
    /**
     * Only picks the toast text in showResult: setup or edit.
     */
    private final boolean isNew;
    /**
     * Also the back target, so back and cancel return to it.
     */
    final TalnolorFragment parentScreen;
    /**
     * May be null; a successful save then only dismisses the progress dialog.
     */
    private final OnSavedListener listener;

    public PushSetupScreen(TalnolorActivityHost host, PushItem pushItem, boolean isNew, TalnolorFragment parentScreen, OnSavedListener listener) {
        super(host);
        this.pushItem = pushItem;
        this.isNew = isNew;
        this.parentScreen = parentScreen;
        this.listener = listener;
        setTitleText(getContext().getString(R.string.haf_pushdialog_set_connection_alert));
        setOnBackTarget(parentScreen);
        addDefaultMenuActions();
    }

    /**
     * Edits an existing subscription and returns to the parent screen once it is saved.
     */
    public PushSetupScreen(TalnolorActivityHost host, TalnolorFragment parentScreen, PushItem pushItem) {
        // The listener is a method reference, so onSaved calls handleBack on this screen: the same
        // step as the cancel button.
        this(host, pushItem, false, parentScreen, TalnolorFragment::handleBack);
    }

    public PushItem getPushItem() {
        return pushItem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 density-independent pixels into pixels, e.g. 32 px at density 2.0; the cast
        // drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(getContext());
        title.setText(pushItem.getTitle());
        root.addView(title);
        TextView description = new TextView(getContext());
        description.setText(pushItem.getDescription());
        root.addView(description);
        // Only monitor subscriptions get settings; any other push item shows just its title, its
        // description and the two buttons.
        if (pushItem instanceof MonitorSubscription) {
            addSettings(root, (MonitorSubscription) pushItem);
        }

        Button save = new Button(getContext());
        save.setText(R.string.haf_ok);
        save.setOnClickListener(v -> save());
        root.addView(save);
        Button cancel = new Button(getContext());
        cancel.setText(R.string.haf_cancel);
        cancel.setOnClickListener(v -> handleBack());
        root.addView(cancel);
        // A ScrollView holds a single child, so the whole column goes in as one view and a long
        // settings list can scroll.
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(root);
        return scroll;
    }

    /**
     * The settings the push server takes for the subscription: the kinds of change it alarms
     * about (its monitor flags, none set: all), from how many minutes before departure it alarms
     * and from which delay on, and the weekdays of an interval alarm.
     */
    private void addSettings(LinearLayout root, MonitorSubscription subscription) {
        addLabel(root, R.string.haf_push_monitorflags);
        // Null means no flags are set, which counts as every kind, as the check below shows.
        Vector<String> flags = subscription.getMonitorFlags();
        for (int i = 0; i < FLAG_KINDS.length; i++) {
            final String[] kind = FLAG_KINDS[i];
            CheckBox box = new CheckBox(getContext());
            box.setText(FLAG_LABELS[i]);
            // A box is checked when flags is null or when the kind's first flag is in the list;
            // the other flags of a kind are not looked at. For example, a list holding only FTF
            // leaves the cancel box unchecked.
            box.setChecked(flags == null || flags.contains(kind[0]));
            // kind is captured on each loop pass, so each box changes only its own flags.
            box.setOnCheckedChangeListener((button, checked) -> setFlags(subscription, kind, checked));
            root.addView(box);
        }
        Button leadTime = new Button(getContext());
        // The subscription and the button label change only when the user taps an entry; closing
        // the dialog without a pick changes nothing.
        leadTime.setOnClickListener(v -> pickMinutes(R.array.haf_push_lead_time_minutes, R.string.haf_push_lead_time, minutes -> {
            subscription.setLeadTime(minutes);
            showMinutes(leadTime, R.string.haf_push_lead_time, minutes);
        }));
        // Sets the first label from the stored value, as the label text followed by ": " and the
        // minutes.
        showMinutes(leadTime, R.string.haf_push_lead_time, subscription.getLeadTime());
        root.addView(leadTime);
        Button delay = new Button(getContext());
        delay.setOnClickListener(v -> pickMinutes(R.array.haf_push_delay_time_minutes, R.string.haf_push_delay_time, minutes -> {
            subscription.setInitialDelay(minutes);
            showMinutes(delay, R.string.haf_push_delay_time, minutes);
        }));
        showMinutes(delay, R.string.haf_push_delay_time, subscription.getInitialDelay());
        root.addView(delay);
        // Weekday boxes appear only for request-type subscriptions.
        if (subscription.getType() == MonitorSubscription.TYPE_REQUEST) {
            addLabel(root, R.string.haf_push_repeat);
            // getShortWeekdays is indexed by the Calendar constants, with SUNDAY at 1 and index 0
            // unused, so the row index cannot be used on it directly.
            String[] names = new DateFormatSymbols(AppInfo.getLocale()).getShortWeekdays();
            // Needs at least seven entries, one per box, with index 0 as the first box.
            boolean[] days = subscription.getSelectedWeekdays();
            for (int i = 0; i < 7; i++) {
                final int day = i;
                // The label index maps each row onto Calendar: rows 0 to 5 give MONDAY plus the
                // row, i.e. 2 to 7, and row 6 gives SUNDAY, i.e. 1. Row 5 therefore reads index 7,
                // Saturday.
                CheckBox box = new CheckBox(getContext());
                // index 0 is Monday
                box.setText(names[day == 6 ? Calendar.SUNDAY : Calendar.MONDAY + day]);
                box.setChecked(days[day]);
                // Each change writes into the array that getSelectedWeekdays returns at that
                // moment, at the box's own index.
                box.setOnCheckedChangeListener((button, checked) -> subscription.getSelectedWeekdays()[day] = checked);
                root.addView(box);
            }
        }
    }

    private void addLabel(LinearLayout root, @StringRes int text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        root.addView(label);
    }

    /** Adds or drops the flags of a kind; all kinds chosen is sent as the full list. */
    private static void setFlags(MonitorSubscription subscription, String[] kind, boolean checked) {
        Vector<String> flags = subscription.getMonitorFlags();
        // With no flags yet, every kind is on, so the full list of all flags is built first and
        // the chosen kind is then taken out of it.
        if (flags == null) {
            flags = new Vector<>();
            for (String[] each : FLAG_KINDS) {
                flags.addAll(Arrays.asList(each));
            }
        }
        // removeAll drops every copy of the kind's flags, so adding them back below never leaves
        // duplicates; a checked kind moves to the end of the list.
        flags.removeAll(Arrays.asList(kind));
        if (checked) {
            flags.addAll(Arrays.asList(kind));
        }
        // Example: unchecking the platform box while no flags are set sends
        // DV,AV,AF,DF,FTF,IH,PD,OF,CHG.
        subscription.setMonitorFlags(TextUtils.join(",", flags));
    }

    private void showMinutes(Button button, @StringRes int label, int minutes) {
        button.setText(getContext().getString(label) + ": " + minutes);
    }

    private void pickMinutes(@ArrayRes int values, @StringRes int title, IntConsumer listener) {
        // The labels are the bare numbers, so the tapped index "which" points to the same entry in
        // minutes.
        int[] minutes = getContext().getResources().getIntArray(values);
        String[] labels = new String[minutes.length];
        for (int i = 0; i < minutes.length; i++) {
            labels[i] = String.valueOf(minutes[i]);
        }
        new AlertDialog.Builder(getContext()).setTitle(title).setItems(labels, (dialog, which) -> listener.accept(minutes[which])).show();
    }

    private void save() {
        if (pushItem instanceof MonitorSubscription) {
            // the push server takes the lead time and the delay as the hysteresis of the alarm
            MonitorSubscription subscription = (MonitorSubscription) pushItem;
            // These are copied right before sending, so the sent item carries the last values
            // picked with the two minute buttons.
            subscription.setNotificationStart(subscription.getLeadTime());
            subscription.setMinDeviationInterval(subscription.getInitialDelay());
        }
        // Created here but shown only when the sender calls onStart.
        final ProgressDialog progress = new ProgressDialog(getContext());
        progress.setMessage(getContext().getString(R.string.haf_pushdialog_set_connection_alert));
        // A new sender and HTTP client are made for each save. Each callback posts its dialog and
        // toast work through runOnMainThread, since Android views must be touched on the main
        // thread.
        new PushItemSender(getContext(), HttpClientFactory.create(getContext())).startSingle(pushItem, new SyncCallback() {
            @Override
            public void onStart() {
                AppInfo.runOnMainThread(progress::show);
            }

            @Override
            public void onError(String message) {
                AppInfo.runOnMainThread(() -> {
                    progress.dismiss();
                    // The screen stays open after an error, so the user can change the settings
                    // and save again.
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onFinish() {
                AppInfo.runOnMainThread(() -> {
                    progress.dismiss();
                    if (listener != null) {
                        listener.onSaved(PushSetupScreen.this);
                    }
                });
            }
        });
    }

    /**
     * Tells the user that the alarm is set up.
     */
    public void showResult() {
        Toast.makeText(getContext(), isNew ? R.string.haf_push_setup_success : R.string.haf_push_edit_success, Toast.LENGTH_SHORT).show();
    }
}
