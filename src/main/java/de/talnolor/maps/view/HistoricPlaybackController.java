/*
 * Drives a historic playback bar on the live map, whose button container and date text are looked
 * up in the screen's layout; without that container the feature is off. Clicks move between states
 * through setState, which resets the speed, passes the historic time (or null for live) to the
 * LiveMapManager, restarts the tick timer and refreshes the buttons and text. HistoricTimeListener
 * writes chosen times back into the package-visible fields. pause and resume stop and restart the
 * timer with the map lifecycle.
 */
package de.talnolor.maps.view;

import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.CurrentTime;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.maps.manager.LiveMapManager;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.details.TimePickerDialogFragment;
import de.talnolor.ui.dialog.DialogFactory;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.TextFormatter;

import es.treenovum.desktop_app.ui.R;

import java.util.Timer;

public class HistoricPlaybackController implements View.OnClickListener {
	/**
	 * java.util.Timer runs its tasks on a background thread, so fields shared with those tasks are
	 * volatile.
	 */
	private volatile Timer timer;
	volatile long lastTickMillis;
	final LiveMapManager manager;
	private TalnolorActivityHost appContext;

	TextView dateTimeText;

	private Button onButton, speedButton;
	private ImageButton closeButton, setTimeButton;
	View container;

	private boolean historicAvailable;

	private PlaybackState state = PlaybackState.STATE_INVISIBLE;

	CurrentTime historicTime = new CurrentTime();
	/**
	 * Playback speed multipliers selected by speedIndex; the tick delay is 1000 ms divided by the
	 * selected entry.
	 */
	int[] speeds = new int[] { 1, 2, 4, 8, 16, 32, 64 };
	int speedIndex;

	public HistoricPlaybackController(TalnolorActivityHost app, BasicMapScreen mapScreen, LiveMapManager mapManager) {
		appContext = app;
		manager = mapManager;

		container = null;
		if (mapScreen.getContentView() != null) {
			container = mapScreen.getContentView().findViewById(R.id.button_livemap_historic_container);
		}
		// Without the container none of the buttons exist, so show and hide do nothing.
		historicAvailable = (container != null);

		if (historicAvailable) {
			onButton = (Button) container.findViewById(R.id.button_livemap_historic_on);
			onButton.setOnClickListener(this);
			closeButton = (ImageButton) container.findViewById(R.id.button_livemap_historic_close);
			closeButton.setOnClickListener(this);
			setTimeButton = (ImageButton) container.findViewById(R.id.button_livemap_historic_set_time);
			setTimeButton.setOnClickListener(this);
			speedButton = (Button) container.findViewById(R.id.button_livemap_historic_speed);
			speedButton.setOnClickListener(this);
			dateTimeText = (TextView) container.findViewById(R.id.text_livemap_historic_date_time);
		}

	}

	public boolean isAvailable() {
		return historicAvailable;
	}

	public void show() {
		if (isAvailable()) {
			container.setVisibility(View.VISIBLE);
			setState(PlaybackState.STATE_INITIAL);
		}
	}

	public void hide() {
		if (isAvailable()) {
			container.setVisibility(View.GONE);
			setState(PlaybackState.STATE_INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == onButton.getId()) {
			setState(PlaybackState.STATE_START_RUN);
		} else if (v.getId() == closeButton.getId()) {
			setState(PlaybackState.STATE_INITIAL);
		} else if (v.getId() == setTimeButton.getId()) {
			TalnolorFragment currentScreen = appContext.getScreenStack().getCurrent();
			// The picker reports the chosen time to HistoricTimeListener, which clamps it and
			// restarts the manager at the current speed.
			appContext.getScreenStack().push(new TimePickerDialogFragment(appContext, currentScreen, new HistoricTimeListener(this), historicTime, false));
		} else if (v.getId() == speedButton.getId()) {
			// Labels are built from speeds, running from 1x to 64x, so item position i stands for
			// speeds[i].
			String[] speedValues = new String[speeds.length];
			for (int i = 0; i < speedValues.length; i++) {
				speedValues[i] = speeds[i] + "x";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(appContext.getContext());
			builder.setTitle(R.string.haf_livemap_historic_speed).setItems(speedValues, new SpeedSelectionListener(this));
			(AppInfo.screen ? DialogFactory.createWithTitle(builder, R.string.haf_livemap_historic_speed) : builder.create()).show();
		}
	}

	/**
	 * Each call cancels the running timer and returns to the first speed; any state other than
	 * STATE_START_RUN returns the map to live time.
	 */
	final void setState(PlaybackState state) {
		if (timer != null) {
			timer.cancel();
		}
		this.state = state;
		speedIndex = 0;

		lastTickMillis = 0;

		if (state == PlaybackState.STATE_START_RUN) {
			synchronized (historicTime) {
				// Starting playback begins one hour before the time held, which is a fresh
				// CurrentTime after any non-run state.
				historicTime.setMillis(historicTime.getMillis() - 1 * DateUtils.HOUR_IN_MILLIS);
				manager.setTime(historicTime, speeds[speedIndex], true);
			}
		} else {
			synchronized (historicTime) {
				historicTime = new CurrentTime();
				manager.setTime(null, 1, true);
			}
		}

		speedIndex = 0;
		updateSpeedText();
		scheduleTick();
		updateDateText();

		// In the initial state only the start button shows; every other state shows the close,
		// time and speed buttons instead.
		onButton.setVisibility(state == PlaybackState.STATE_INITIAL ? View.VISIBLE : View.GONE);
		closeButton.setVisibility(state == PlaybackState.STATE_INITIAL ? View.GONE : View.VISIBLE);
		setTimeButton.setVisibility(state == PlaybackState.STATE_INITIAL ? View.GONE : View.VISIBLE);
		speedButton.setVisibility(state == PlaybackState.STATE_INITIAL ? View.GONE : View.VISIBLE);
	}

	final void updateSpeedText() {
		String speedText = speeds[speedIndex] + "x";
		speedButton.setText(speedText);
	}

	final void scheduleTick() {
		final PlaybackTickTask task = new PlaybackTickTask(this);
		if (timer != null) {
			timer.cancel();
		}

		// No timer is started while invisible, so hide leaves playback stopped.
		if (state != PlaybackState.STATE_INVISIBLE) {
			// A cancelled Timer cannot take new tasks, so a fresh one is created each time.
			timer = new Timer();
			// Integer division: speed 1 waits 1000 ms, 8 waits 125 ms and 64 waits 15 ms. The task
			// runs once, so each further tick needs another scheduleTick call.
			timer.schedule(task, 1000 / speeds[speedIndex]);
		}

	}

	final void updateDateText() {
		String dateTimeString = "";
		synchronized (historicTime) {
			dateTimeString = TextFormatter.formatDate(appContext.getContext(), historicTime) + " " + TextFormatter.formatTime(appContext.getContext(), historicTime, true);
			dateTimeText.setText(dateTimeString);
		}
	}

	/**
	 * Stops the playback clock while the map is paused.
	 */
	public void pause() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Lets the playback clock run on after pause.
	 */
	public void resume() {
		// Resumes at the current speed; the playback state and historic time are kept.
		lastTickMillis = 0;
		scheduleTick();
	}

	public boolean isActive() {
		return state != PlaybackState.STATE_INVISIBLE;
	}
}
