package de.talnolor.utils;

import android.support.annotation.NonNull;

import de.talnolor.app.AppConfig;
import de.talnolor.notification.reminder.ReminderType;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.tracking.data.TrackingParam;

import java.util.List;

public class TrackingNames {
	/**
	 * A null value throws, since a String switch calls hashCode. Unknown keys give "undefined".
	 */
	public static String toTrackingValue(String value) {
		String trackingValue;
		switch(value) {
			case "cr":
				trackingValue = "connection";
				break;
			case "loc":
				trackingValue = "location";
				break;
			case "drag_and_drop":
				trackingValue = "dragdrop";
				break;
			case "map":
				trackingValue = "map";
				break;
			case "cro":
				trackingValue = "savedtrip";
				break;
			case "st":
				trackingValue = "stations";
				break;
			case "nearby":
				trackingValue = "nearby";
				break;
			default:
				trackingValue = "undefined";
		}

		return trackingValue;
	}

	/**
	 * Unknown keys give "", unlike "undefined" in toTrackingValue; null throws here too.
	 */
	public static String toTrackingConstant(String value) {
		String trackingValue;
		switch(value) {
			case "cr":
				trackingValue = "CONNECTION";
				break;
			case "loc":
				trackingValue = "LOCATION";
				break;
			case "drag_and_drop":
				trackingValue = "DRAG_AND_DROP";
				break;
			case "map":
				trackingValue = "MAP";
				break;
			case "cro":
				trackingValue = "STORED_CONNECTION";
				break;
			case "st":
				trackingValue = "STATION";
				break;
			case "nearby":
				trackingValue = "NEARBY";
				break;
			default:
				trackingValue = "";
		}

		return trackingValue;
	}

	/**
	 * Compares the tracking name for a specific key to the current value.
	 * If the current screenName uses the same tracking name as the first entry
	 * configured for the key it returns true, else false.
	 */
	public static boolean isTrackingMatch(String keyValueTrackingMapping, String screenName) {
		// Only the first configured entry is compared; unknown screen names give "" and match only
		// an empty first entry.
		String[] tracking_mapping = AppConfig.getInstance().getStringArray(keyValueTrackingMapping, "");
		return toTrackingConstant(screenName).equals(tracking_mapping[0]);
	}

	/**
	 * track an alarm event
	 * @param entryState the subscription state
	 * @param alarmType the alarm type
	 */
	public static void trackAlarm(int entryState, int alarmType) {
		// Alarm types other than 1, 2 and 3 leave extra empty and are not tracked.
		String action = subscriptionAction(entryState);
		String extra = "";
		switch (alarmType) {
			case 1:
				extra = "journeyalarm";
				break;
			case 2:
				extra = "tripalarm";
				break;
			case 3:
				extra = "commuteralarm";
				break;
		}

		// An unknown entryState is still tracked, but with an empty action.
		if (!extra.equals("")) {
			TrackingManager.trackEvent(action, new TrackingProperty("type", extra));
		}
	}

	/**
	 * Track a train reminder event
	 * @param entryState the subscription state
	 * @param reminderType {@link ReminderType}
	 */
	public static void trackReminder(int entryState, ReminderType reminderType) {

		// Only connection reminders are tracked; all other types return without an event.
		if (ReminderType.CONNECTION_REMINDER != reminderType) {
			return;
		}

		String action = subscriptionAction(entryState);
		TrackingManager.trackEvent(action, new TrackingProperty("type", "hoponoffalarm"));
	}

	/**
	 * Track a news alarm event
	 *
	 * @param entryState the subscription state
	 */
	public static void trackNewsAlarm(int entryState) {
		String action = subscriptionAction(entryState);
		TrackingManager.trackEvent(action, new TrackingProperty("type", "newsalarm"));
	}


	@NonNull
	public static TrackingProperty[] toTrackingParams(List<TrackingParam> trackingParams) {
		// Keeps the list order; an empty list yields an empty array, never null.
		TrackingProperty[] trackingProperties = new TrackingProperty[trackingParams.size()];

		for (int i = 0; i < trackingParams.size(); i++) {
			TrackingParam trackingParam = trackingParams.get(i);
			trackingProperties[i] = new TrackingProperty(trackingParam.getName(), trackingParam.getValue());
		}
		return trackingProperties;
	}

	/**
	 * Only states 1, 2 and 4 are mapped; 3 and all other values give an empty action.
	 */
	private static String subscriptionAction(int entryState) {
		String action = "";
		switch (entryState) {
			case 1:
				action = "subscription-added";
				break;
			case 2:
				action = "subscription-edited";
				break;
			case 4:
				action = "subscription-deleted";
				break;
			
		}
		return action;
	}
}
