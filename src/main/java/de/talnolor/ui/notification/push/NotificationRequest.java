/*
 * Screen that builds a journey push alarm. The constructor wraps each stop of the journey in a
 * Target, fixes the start stop from the given position and preselects the last stop as
 * destination. The view shows the start stop and a button with the chosen destination; the pickers
 * in TargetPickerOpenClick and TargetPickerClick can change selectedTarget, and updateView
 * refreshes the button text. OK builds a MonitorSubscription from both stops and sends it with
 * PushItemSender; success shows a toast and goes back.
 */
package de.talnolor.ui.notification.push;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.SectionStop;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Journey;
import de.talnolor.data.MonitorSubscription;
import de.talnolor.data.StopSequence;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.notification.push.PushItemSender;
import de.talnolor.notification.push.SyncCallback;
import de.talnolor.push.HttpClientFactory;
import de.talnolor.utils.AppInfo;
import es.treenovum.desktop_app.ui.R;

/**
 * Sets up a push alarm for a journey from one of its stops to a later stop the user picks; by
 * default the journey's last stop.
 */
public class NotificationRequest extends TalnolorFragment {

    /**
     * A stop of the journey the alarm can run to.
     */
    static class Target {
        final SectionStop stop;

        Target(SectionStop stop) {
            this.stop = stop;
        }

        String getLabel() {
            return stop.getLocation().getName();
        }
    }

    private final Journey journey;
    private final TalnolorFragment destination;
    /**
     * Index of the start stop, clamped into the stop array and fixed for the life of the screen.
     */
    final int selectedIndex;
    final Target[] targets;
    /**
     * Destination stop; null while no later stop exists, which makes OK do nothing.
     */
    Target selectedTarget;
    private Button targetButton;

    /**
     * @param position the stop the alarm starts at; a negative position starts at the first stop
     */
    public NotificationRequest(TalnolorActivityHost host, Journey journey, TalnolorFragment destination, int position) {
        super(host);
        this.journey = journey;
        this.destination = destination;
        StopSequence stops = journey.getStopSequence();
        // A journey without a stop sequence gets an empty target array.
        int count = stops != null ? stops.getStopCount() : 0;
        targets = new Target[count];
        for (int i = 0; i < count; i++) {
            targets[i] = new Target(stops.getStop(i));
        }
        // Clamps position into 0..count-1: with 5 stops, position -1 gives 0 and position 9 gives
        // 4. With no stops, count-1 is -1 and the result is 0, even though targets is empty.
        selectedIndex = Math.max(0, Math.min(position, count - 1));
        // The last stop is preselected only if it lies after the start: with 5 stops and start 2
        // the target is stop 4; with start 4, or with a single stop, it is null.
        selectedTarget = count > selectedIndex + 1 ? targets[count - 1] : null;
        setTitleText(getContext().getString(R.string.haf_push_target));
        setOnBackTarget(destination);
        addDefaultMenuActions();
    }

    /**
     * Opens the request on top of the journey screen.
     */
    public void show() {
        // Pushed above the destination fragment, which is also the back target.
        talnolorContext.getScreenStack().push(this, destination, 7);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView start = new TextView(getContext());
        // The start label is added only when there are stops, since targets[selectedIndex] needs a
        // non-empty array.
        start.setText(journey.getName() + (targets.length > 0 ? ": " + targets[selectedIndex].getLabel() : ""));
        start.setOnClickListener(new TargetPickerOpenClick(this));
        root.addView(start);
        targetButton = new Button(getContext());
        targetButton.setOnClickListener(new TargetPickerClick(this));
        root.addView(targetButton);
        Button ok = new Button(getContext());
        ok.setText(R.string.haf_ok);
        ok.setOnClickListener(v -> subscribe());
        root.addView(ok);
        updateView();
        return root;
    }

    final void updateView() {
        // targetButton is null until onCreateView has run, so earlier calls change nothing
        // visible.
        if (targetButton != null) {
            targetButton.setText(selectedTarget != null ? selectedTarget.getLabel() : getContext().getString(R.string.haf_push_target));
        }
    }

    private void subscribe() {
        // Without a destination nothing is sent and the screen stays open.
        if (selectedTarget == null) {
            return;
        }
        SectionStop from = targets[selectedIndex].stop;
        SectionStop to = selectedTarget.stop;
        MonitorSubscription item = new MonitorSubscription();
        item.setType(MonitorSubscription.TYPE_JOURNEY);
        item.setJourney(journey);
        item.setStartStation(from.getLocation());
        item.setDestinationStation(to.getLocation());
        // Each time combines the journey's date with the start stop's departure or the
        // destination's arrival.
        item.setJourneyStartTime(new CurrentTime(journey.getDate(), from.getDepartureTime()));
        item.setJourneyDestinationTime(new CurrentTime(journey.getDate(), to.getArrivalTime()));
        item.setTitle(journey.getName() + ": " + from.getLocation().getName() + " - " + to.getLocation().getName());
        new PushItemSender(getContext(), HttpClientFactory.create(getContext())).startSingle(item, new SyncCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String message) {
                // The sender's callbacks are moved to the main thread before any toast is shown.
                AppInfo.runOnMainThread(() -> Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onFinish() {
                AppInfo.runOnMainThread(() -> {
                    Toast.makeText(getContext(), R.string.haf_push_setup_success, Toast.LENGTH_SHORT).show();
                    // Only a successful send closes the screen; an error leaves it open so the
                    // user can try again.
                    handleBack();
                });
            }
        });
    }
}
