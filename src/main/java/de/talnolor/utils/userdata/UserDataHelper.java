/*
 * Keeps the key-setup flag and a 12-character device ID in the "userdatahelper" preference store.
 * Instances come from create and hold only the context. The flag is stored as "1" or "0".
 * getDeviceId is static and saves what it first computes, so that first result is returned on
 * every later call.
 */
package de.talnolor.utils.userdata;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;

import de.talnolor.storage.Preferences;
import de.talnolor.storage.PreferenceStore;

import java.util.UUID;

public class UserDataHelper
{
	private final Context context;

	@NonNull
	public static UserDataHelper create(@NonNull Context context)
	{
		return new UserDataHelper(context);
	}

	protected UserDataHelper(@NonNull Context context)
	{
		this.context = context;
	}
	/*
	* Call this if all keys are set, which finishes key setup.
	* */
	public void markKeySetupComplete(@NonNull String devToken)
	{
		setKeySetupComplete(true);
	}

	protected final void setKeySetupComplete(boolean isKeysSetComplete)
	{
		PreferenceStore
				.get("userdatahelper")
				.set("keysetupcomplete", isKeysSetComplete ? "1" : "0");
	}

	public final boolean isKeySetupComplete()
	{
		Preferences prefs = PreferenceStore.get("userdatahelper");
		// A missing key counts as not complete, and any stored value other than "1" reads as
		// false.
		return (prefs.has("keysetupcomplete") && prefs.get("keysetupcomplete").equals("1"));
	}

	@NonNull
	public static String getDeviceId(@NonNull Context context, boolean java)
	{
		Preferences prefs = PreferenceStore.get("userdatahelper");
		// Once an ID is stored, the java flag and the Android ID no longer matter.
		if (prefs.has("deviceID"))
		{
			return prefs.get("deviceID");
		}

		String androidID = null;
		// When java is false the system ID is never read, so a random UUID becomes the source.
		if (java)
		{
			androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		// wenn anscheinend Platzhalter-AID: als nicht vorhanden betrachten
		if ("9774d56d682e549c".equals(androidID))
		{
			// Treating it as null sends it to the random UUID fallback below.
			androidID = null;
		}
		if (androidID == null)
		{
			// als Ausweichmöglichkeit: zufälliges Pseudo-UUID
			androidID = UUID.randomUUID().toString();
		}

		// Nur die alphanumerischen Zeichen heranziehen
		StringBuilder remap = new StringBuilder(12);
		int srcInd = 0;
		// Letters and digits are copied in order and everything else is skipped. Past the end of
		// the source, '0' is used, so an empty source gives "000000000000". A UUID loses its
		// hyphens, and its first 12 hex characters are kept.
		while (remap.length() < 12)
		{
			char c;
			if (srcInd >= androidID.length())
			{
				// Schon alles durch: mit Nullen auffüllen
				c = '0';
			}
			else
			{
				c = androidID.charAt(srcInd);
			}

			++srcInd;
			if (Character.isLetterOrDigit(c))
			{
				remap.append(c);
			}
		}

		String deviceID = remap.toString();
		prefs.set("deviceID", deviceID);
		return deviceID;
	}

	public boolean isSetupRequired() {
		return false;
	}
}
