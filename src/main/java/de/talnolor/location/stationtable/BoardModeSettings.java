/*
 * Holds two station board display switches, countdown and grouping, each as a LiveData and as a
 * separate boolean read from AppConfig. The Context constructor backs each LiveData with the
 * private "stboardmodus" SharedPreferences. It passes as default a value parsed from a stored mode
 * string, or the AppConfig default when that string is unusable. The other constructor uses
 * in-memory LiveData seeded with the given values. Setters only post to the LiveData, so
 * isCountdownEnabled and isGroupEnabled keep returning the AppConfig flags whatever is set.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.utils.livedata.PreferenceLiveData;
import de.talnolor.utils.livedata.ThreadSafeLiveData;

public class BoardModeSettings
{

	private final MutableLiveData<Boolean> countdownLive;
	private boolean countdownEnabled;
	private final MutableLiveData<Boolean> groupLive;
	private boolean groupEnabled;

	public BoardModeSettings(Context context)
	{
		// The parsed value is only handed to PreferenceLiveData as the default for the
		// "countdownMode" key.
		boolean defaultCountdown = loadCountdownMode();
		countdownLive = PreferenceLiveData.create(context.getSharedPreferences("stboardmodus", Context.MODE_PRIVATE),
				"countdownMode", defaultCountdown);
		boolean defaultGroup = loadGroupMode();
		groupLive = PreferenceLiveData.create(context.getSharedPreferences("stboardmodus", Context.MODE_PRIVATE),
				"groupMode", defaultGroup);
		loadDefaults();
	}

	public BoardModeSettings(boolean defaultCountdown, boolean defaultGroup)
	{
		loadDefaults();
		countdownLive = new ThreadSafeLiveData<Boolean>(defaultCountdown);
		groupLive = new ThreadSafeLiveData<Boolean>(defaultGroup);
	}

	/**
	 * Fills the plain boolean fields returned by isCountdownEnabled and isGroupEnabled; they are
	 * independent of the LiveData.
	 */
	private void loadDefaults()
	{
		AppConfig appConfig = AppConfig.getInstance();
		countdownEnabled = appConfig.isCountdownEnabled();
		groupEnabled = appConfig.isGroupEnabled();
	}

	private boolean loadGroupMode()
	{
		boolean defaultGroup = AppConfig.getInstance()
				.isGroupDefault();
		String string = PreferenceStore.getPreferences("stboardmodus").getString("stboardmodus");
		// stored mode string: a second digit of 4 selects grouped display
		if (string != null && string.length() >= 2)
		{
			// Strings shorter than two characters keep the AppConfig default. A non-digit second
			// character throws and is swallowed, which also keeps the default; for example "24"
			// yields true and "13" false.
			try
			{
				defaultGroup = Integer.parseInt(string.substring(1, 2)) == 4;
			}
			catch (Exception e)
			{
			}
		}
		return defaultGroup;
	}

	private boolean loadCountdownMode()
	{
		boolean defaultCountdown = AppConfig.getInstance()
				.isCountdownDefault();
		String string = PreferenceStore.getPreferences("stboardmodus").getString("stboardmodus");
		// stored mode string: a first digit of 2 selects countdown display
		if (string != null && string.length() >= 2)
		{
			// Only the first character is read, yet at least two are required as in loadGroupMode;
			// "24" yields true, "14" false.
			try
			{
				defaultCountdown = Integer.parseInt(string.substring(0, 1)) == 2;
			}
			catch (Exception e)
			{
			}
		}
		return defaultCountdown;
	}

	public boolean isCountdownEnabled()
	{
		return countdownEnabled;
	}

	public void setCountdownEnabled(boolean countdownEnabled)
	{
		// Changes only the LiveData; isCountdownEnabled still reports the AppConfig flag.
		countdownLive.postValue(countdownEnabled);
	}

	public LiveData<Boolean> getCountdownLive()
	{
		return countdownLive;
	}

	public boolean isGroupEnabled()
	{
		return groupEnabled;
	}

	public void setGroupEnabled(boolean groupEnabled)
	{
		groupLive.postValue(groupEnabled);
	}

	public LiveData<Boolean> getGroupLive()
	{
		return groupLive;
	}

}
