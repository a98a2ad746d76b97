/*
 * Lets the user choose the location or locations of a newly placed widget and stores the widget's
 * request. The constructor finds out whether the widget is a station widget by looking for
 * widgetId among the ids of the station provider. A station widget gets one location button; a
 * connection widget gets a start and a destination button. pick opens the app's location search,
 * and its callback keeps the chosen location, returns to this screen and refreshes the buttons.
 * add serializes a StationBoardRequest or a ConnectionRequest under the widget's id in
 * "widgetdata", asks WidgetUpdater for a foreground update and reports RESULT_OK, so the widget is
 * placed.
 */
package de.talnolor.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.ui.details.LocationSearchBuilder;
import de.talnolor.ui.details.LocationSearchFragment;
import de.talnolor.widget.services.TalnolorStationWidgetProvider;

import es.treenovum.desktop_app.ui.R;

/**
 * The configure step of a new widget: its station, or the start and destination of its
 * connection, chosen in the app's location search; adding stores the widget's request
 * ("widgetdata") and shows the widget.
 */
public class WidgetSetupScreen extends TalnolorFragment {

    private final int widgetId;
    private final boolean station;
    private GeoLocation start;
    private GeoLocation target;
    private Button startButton;
    private Button targetButton;
    private Button addButton;

    public WidgetSetupScreen(TalnolorActivityHost host, int widgetId) {
        super(host);
        this.widgetId = widgetId;
        boolean stationWidget = false;
        for (int id : AppWidgetManager.getInstance(host.getContext())
                .getAppWidgetIds(new ComponentName(host.getContext(), TalnolorStationWidgetProvider.class))) {
            // Once an id matches, |= keeps the flag true. An id that is not among the station
            // provider's ids makes this a connection widget.
            stationWidget |= id == widgetId;
        }
        station = stationWidget;
        setTitleText(host.getContext().getString(R.string.haf_widget_settings_screen_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // This converts 16 dp to pixels. At density 2 (xhdpi) the padding is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        // Buttons are added in the order they appear: start or station, destination, then Add.
        startButton = addButton(root, v -> pick(true));
        if (!station) {
            // For a station widget targetButton stays null, which is why updateView checks it
            // before use.
            targetButton = addButton(root, v -> pick(false));
        }
        addButton = addButton(root, v -> add());
        addButton.setText(R.string.haf_widget_settings_screen_add);
        // This runs before the view is returned, so the labels and the Add button's enabled state
        // are right from the start.
        updateView();
        return root;
    }

    private Button addButton(LinearLayout root, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setOnClickListener(listener);
        root.addView(button);
        return button;
    }

    private void updateView() {
        showLocation(startButton, station ? R.string.haf_hint_station : R.string.haf_hint_start, start);
        if (targetButton != null) {
            showLocation(targetButton, R.string.haf_hint_target, target);
        }
        // Add is enabled only once a start is chosen and, for a connection widget, a destination
        // too.
        addButton.setEnabled(start != null && (station || target != null));
    }

    private void showLocation(Button button, @StringRes int label, GeoLocation location) {
        // The label alone shows until a location is chosen; after that it reads "label: name".
        button.setText(getContext().getString(label) + (location != null ? ": " + location.getName() : ""));
    }

    /** Opens the location search for the station or start (first), or the destination. */
    private void pick(final boolean first) {
        LocationSearchFragment search = new LocationSearchBuilder(getContext(), this, new AddressPickListener() {
            @Override
            public void onAddressPicked(@Nullable GeoLocation location, int requestCode) {
                // A null pick, where the search was left without a choice, keeps the earlier
                // location, but the screen is still restored below.
                if (location != null) {
                    if (first) {
                        start = location;
                    } else {
                        target = location;
                    }
                }
                // The search is replaced by this screen before updateView, so the refreshed
                // buttons are the ones shown.
                talnolorContext.getScreenStack().replaceScreen(WidgetSetupScreen.this, WidgetSetupScreen.this, 9);
                updateView();
            }
        }).withHint(getContext().getString(first ? (station ? R.string.haf_hint_station : R.string.haf_hint_start) : R.string.haf_hint_target))
                .withMapButton(false).build();
        talnolorContext.getScreenStack().showScreen(search, this, 7);
    }

    /** Stores the widget's request, shows the widget and ends the set-up. */
    private void add() {
        // The request starts at the current time; the widget resets it to now on each update
        // anyway.
        BaseRequest request = station ? new StationBoardRequest(start, new CurrentTime(), true)
                : new ConnectionRequest(start, target, new CurrentTime());
        // The key is the widget id as a string, the same key that WidgetUpdates.run reads. A later
        // add for the same id overwrites the entry.
        PreferenceStore.get("widgetdata").put(String.valueOf(widgetId), request.serialize());
        // The update is scheduled before the activity finishes, with isForeground true because the
        // user is waiting to see the widget.
        WidgetUpdater.getInstance(getContext()).update(new int[]{widgetId}, true);
        Activity activity = getActivity();
        // RESULT_OK replaces the RESULT_CANCELED that WidgetSetupActivity set at the start, so the
        // launcher keeps the widget.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        activity.finish();
    }
}
