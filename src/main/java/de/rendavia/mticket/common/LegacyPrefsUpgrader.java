/*
 * Copies values from the old mTicketPreferences file into the current MobileShopPrefs store, then
 * deletes both old preference files. upgradeLegacyPrefs acts only when the old XML exists under
 * the app's shared_prefs folder. It reads every entry, matches its key against LegacyPrefKey
 * values and writes it with the typed MobileShopPrefs setter for the mapped MobileShopPrefKey.
 * Deletion runs only after the loop finishes, so a failure while copying leaves the file for a
 * later call.
 */
package de.rendavia.mticket.common;

import android.content.Context;
import android.content.SharedPreferences;

import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;

import java.io.File;
import java.util.Map;

public class LegacyPrefsUpgrader
{
    private static final String TAG = "s";

    /**
     * Private constructor; the class offers only static methods.
     */
    private LegacyPrefsUpgrader()
    { }

    /**
     * Does nothing once the old file is gone, so later calls return after a single existence
     * check.
     */
    public static void upgradeLegacyPrefs(Context context)
    {
        // The existence check uses the file path directly, because getSharedPreferences would
        // return an empty store instead of reporting a missing file.
        File oldPrefsFile = legacyPrefsFile(context, "/shared_prefs/", "mTicketPreferences.xml");
        if (oldPrefsFile.exists())
        {
            LogCat.e(TAG, "PrefUpgradeRequired " + oldPrefsFile.getPath() + " found");
            // shared prefs instance must be this specific file
            SharedPreferences oldPrefs = context.getSharedPreferences("mTicketPreferences", Context.MODE_PRIVATE);

            // getAll returns every stored entry with its boxed value, in no fixed order. Keys
            // matching no LegacyPrefKey fall through all branches and are not copied.
            Map<String, ?> keys = oldPrefs.getAll();
            for (Map.Entry<String, ?> entry : keys.entrySet())
            {
                String key = entry.getKey();
                LogCat.v(TAG, "upgrade Label: " + key);
                // The value strings of LegacyPrefKey are distinct, so at most one of these
                // branches runs per entry.
                if (key.equals(LegacyPrefKey.ANONYMOUS_TYPE.value))
                {
                    MobileShopPrefs.putString(context, MobileShopPrefKey.ANONYMOUS_TYPE, (String) entry.getValue());
                }

                if (key.equals(LegacyPrefKey.CUSTOMER_LANGUAGE.value))
                {
                    MobileShopPrefs.putString(context, MobileShopPrefKey.CUSTOMER_LANGUAGE, (String) entry.getValue());
                }

                if (key.equals(LegacyPrefKey.CUSTOMER_LOGIN_TIMESTAMP.value))
                {
                    // Each cast must match the type stored in the old file. A timestamp saved as
                    // an Integer, for example, would throw ClassCastException here, before any
                    // deletion.
                    MobileShopPrefs.putLong(context, MobileShopPrefKey.CUSTOMER_LOGIN_TIMESTAMP, (Long) entry.getValue());
                }

                if (key.equals(LegacyPrefKey.CUSTOMER_PASSWORD.value))
                {
                    MobileShopPrefs.putString(context, MobileShopPrefKey.CUSTOMER_PASSWORD, (String) entry.getValue());
                }

                if (key.equals(LegacyPrefKey.CUSTOMER_PURCHASE_CONFIRM_LOGGED_IN.value))
                {
                    // Keys are renamed here: the legacy confirm flag lands under
                    // CUSTOMER_CONFIRMED_PURCHASE, and the two following branches target checkbox
                    // keys.
                    MobileShopPrefs.putBoolean(context, MobileShopPrefKey.CUSTOMER_CONFIRMED_PURCHASE, (Boolean) entry.getValue());
                }

                if (key.equals(LegacyPrefKey.CUSTOMER_PURCHASE_CONFIRM_STAY_LOGGED_IN.value))
                {
                    MobileShopPrefs.putBoolean(context, MobileShopPrefKey.CHECKBOX_CONFIRM_PURCHASE, (Boolean) entry.getValue());
                }

                if (key.equals(LegacyPrefKey.CUSTOMER_STAY_LOGGED_IN.value))
                {
                    MobileShopPrefs.putBoolean(context, MobileShopPrefKey.CHECKBOX_LOGIN, (Boolean) entry.getValue());
                }

                if (key.equals(LegacyPrefKey.CUSTOMER_USERNAME.value))
                {
                    MobileShopPrefs.putString(context, MobileShopPrefKey.CUSTOMER_USERNAME, (String) entry.getValue());
                }

                if (key.equals(LegacyPrefKey.DEFAULT_PAYMENT_METHOD_SETTABLE.value))
                {
                    MobileShopPrefs.putBoolean(context, MobileShopPrefKey.DEFAULT_PAYMENT_METHOD_SETTABLE, (Boolean) entry.getValue());
                }

                if (key.equals(LegacyPrefKey.KEEP_CURRENT_TICKETS_SEC.value))
                {
                    // Integer values go through putInteger, and the seconds are copied unchanged.
                    MobileShopPrefs.putInteger(context, MobileShopPrefKey.KEEP_CURRENT_TICKETS_SEC, (Integer) entry.getValue());
                }

                if (key.equals(LegacyPrefKey.KEEP_INVALID_TICKETS_SEC.value))
                {
                    MobileShopPrefs.putInteger(context, MobileShopPrefKey.KEEP_INVALID_TICKETS_SEC, (Integer) entry.getValue());
                }

                if (key.equals(LegacyPrefKey.LAST_ACTIVE_TAB.value))
                {
                    MobileShopPrefs.putString(context, MobileShopPrefKey.LAST_ACTIVE_TAB, (String) entry.getValue());
                }

                if (key.equals(LegacyPrefKey.LAST_ACTIVE_PRODUCT_TAB.value))
                {
                    MobileShopPrefs.putString(context, MobileShopPrefKey.LAST_ACTIVE_PRODUCT_TAB, (String) entry.getValue());
                }

                if (key.equals(LegacyPrefKey.LAST_MANIFEST_SYNC.value))
                {
                    MobileShopPrefs.putLong(context, MobileShopPrefKey.LAST_MANIFEST_SYNC, (Long) entry.getValue());
                }

                if (key.equals(LegacyPrefKey.LAST_PRODUCT_SYNC.value))
                {
                    MobileShopPrefs.putLong(context, MobileShopPrefKey.LAST_MANIFEST_SYNC, (Long) entry.getValue());
                }

                if (key.equals(LegacyPrefKey.LAST_TICKET_SYNC.value))
                {
                    MobileShopPrefs.putLong(context, MobileShopPrefKey.LAST_TICKET_SYNC, (Long) entry.getValue());
                }

                if (key.equals(LegacyPrefKey.SERVER_TIME_OFFSET.value))
                {
                    MobileShopPrefs.putLong(context, MobileShopPrefKey.SERVER_TIME_OFFSET, (Long) entry.getValue());
                }

                if (key.equals(LegacyPrefKey.SHOW_VALIDITY_HINT.value))
                {
                    MobileShopPrefs.putBoolean(context, MobileShopPrefKey.SHOW_VALIDITY_HINT, (Boolean) entry.getValue());
                }

                if (key.equals(LegacyPrefKey.RENTERO_INSTANCE.value))
                {
                    MobileShopPrefs.putString(context, MobileShopPrefKey.RENTERO_INSTANCE, (String) entry.getValue());
                }

            }

            // only delete legacy xml prefs when no exception occurred above
            deleteOldPrefsFile(oldPrefsFile);
            // RenteroPreferences.xml is deleted without being read, and only when the
            // mTicketPreferences file existed.
            deleteOldPrefsFile(legacyPrefsFile(context, "/shared_prefs/", "RenteroPreferences.xml"));
        }
    }

    private static File legacyPrefsFile(Context context, String folder, String filename)
    {
        // folder must carry both slashes, since the parts are joined to the data path by plain
        // concatenation.
        return new File(DeviceInfo.getDataPath(context) + folder + filename);
    }

    private static void deleteOldPrefsFile(File oldPrefsFile)
    {
        if (oldPrefsFile != null)
        {
            // Missing files are skipped, which covers RenteroPreferences.xml when it never
            // existed.
            if (oldPrefsFile.exists())
            {
                // A failed delete is only logged. If the mTicketPreferences file remains, the next
                // upgradeLegacyPrefs call copies its entries again.
                if (!oldPrefsFile.delete())
                {
                    LogCat.e(TAG, "Failed to delete old SharedPreferences File.");
                }
            }
        }
    }
}
