/*
 * Receives the time chosen in the picker and clamps it to the window from 24 hours to 1 hour
 * before a fresh CurrentTime. It then installs the clamped time as the controller's historic time
 * at the current speed and refreshes the date text. A null time is ignored.
 */
package de.talnolor.maps.view;

import android.text.format.DateUtils;

import de.talnolor.data.CurrentTime;
import de.talnolor.main.TimeListener;

class HistoricTimeListener implements TimeListener {
	final HistoricPlaybackController owner;

	HistoricTimeListener(HistoricPlaybackController controller) {
		owner = controller;
	}

	@Override
	public void setTime(CurrentTime newTime, boolean flag) {
		if (newTime != null) {
			CurrentTime minTime = new CurrentTime();
			// keep the selected time between 24 hours and 1 hour in the past
			if (newTime.getMillis() < minTime.getMillis() - 24 * DateUtils.HOUR_IN_MILLIS) {
				// For example, at 12:00 a pick of 08:00 yesterday becomes 12:00 yesterday, and a
				// pick of 11:30 today becomes 11:00.
				newTime.setMillis(minTime.getMillis() - 24 * DateUtils.HOUR_IN_MILLIS);
			} else if (newTime.getMillis() > minTime.getMillis() - 1 * DateUtils.HOUR_IN_MILLIS) {
				newTime.setMillis(minTime.getMillis() - 1 * DateUtils.HOUR_IN_MILLIS);
			}

			synchronized (owner.historicTime) {
				owner.historicTime = newTime;
				owner.manager.setTime(owner.historicTime, owner.speeds[owner.speedIndex], true);
			}

			owner.updateDateText();
		}
	}
}
