package de.rendavia.mticket.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import de.rendavia.mticket.backend.Backend;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.productdb.ProductDao;
import de.rendavia.mticket.ticketmeta.TicketTable;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopSession;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Helper class to synchronize mTicket client and Rentero server state.
 * <p/>
 */
public class SyncState
{
    private static final String TAG = "q";

    static Long owner = null; // used to detect a change to cached value

    static CopyOnWriteArraySet<OnFinishedListener> listeners = new CopyOnWriteArraySet<>();

    private SyncState()
    { }

    /**
     * Returns the most recently determined server calendar time.
     * <p/>
     *
     * @return a Calendar object representing the current server time
     */
    public static Calendar getServerCalendar()
    {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(getServerTimeMillis());
        return calendar;
    }

    /**
     * Returns the most recently determined server time in millis.
     * <p/>
     *
     * @return the current server time in millis
     */
    public static long getServerTimeMillis()
    {
        long serverTimeOffset = getCachedServerTimeOffset();
        return System.currentTimeMillis() + serverTimeOffset;
    }

    public static void initServerTimeOffset(Context context)
    {
        if (null == owner)
        {
            owner = MobileShopPrefs.getLong(context,
                    MobileShopPrefKey.SERVER_TIME_OFFSET, 0L);
        }
    }

    private static long getCachedServerTimeOffset()
    {
        if (null == owner)
        {
            throw new IllegalStateException("Call initServerTimeOffset first");
        }
        return owner;
    }

    /**
     * <b>For internal use only.</b>
     *
     * @return current value of the cached server time offset
     */
    public static long getServerTimeOffset()
    {
        return getCachedServerTimeOffset();
    }

    /**
     * <b>For internal use only.</b>
     * <p/>
     * Sets latest server time offset value and persists it.
     */
    public static void setServerTimeOffset(Context context, long timeMillisOffset)
    {
        final long oldOffset = getCachedServerTimeOffset();
        owner = timeMillisOffset;
        MobileShopPrefs.putLong(context, MobileShopPrefKey.SERVER_TIME_OFFSET, timeMillisOffset);
        if (Math.abs(timeMillisOffset - oldOffset) >= 1000 * 60 * 10) // only notify if time changes by 10 minutes or more
        {
            final Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {
                @Override
                public void run()
                {
                    for (OnFinishedListener l : listeners)
                    {
                        l.onFinished();
                    }
                }
            });
        }
    }

    /**
     * Adds a listener for server time offset update messages.
     * <p/>
     *
     * @param listener to be notified
     * @return true if successful added, false if already added before
     */
    public static boolean addListener(OnFinishedListener listener)
    {
        return listeners.add(listener);
    }

    /**
     * Removes a listener for server time offset update messages.
     * <p/>
     *
     * @param listener to be removed
     * @return true if successful removed, false if listener has not been added before
     */
    public static boolean removeListener(OnFinishedListener listener)
    {
        return listeners.remove(listener);
    }


    /**
     * Helper method to decide if manifest download is necessary.
     * <p/>
     *
     * @return true if manifest sync is deemed necessary
     */
    public static boolean isManifestSyncDue(Context context)
    {
        long lastSync = getLastManifestSync(context);
        return lastSync < 0;
    }

    public static long getLastManifestSync(Context context)
    {
        return MobileShopPrefs.getLong(context, MobileShopPrefKey.LAST_MANIFEST_SYNC, -1L);
    }

    public static String getAnonymousType(Context context)
    {
        return MobileShopPrefs.getString(context, MobileShopPrefKey.ANONYMOUS_TYPE, "none");
    }

    /**
     * Helper method to decide if ticket download is necessary.
     * <p/>
     *
     * @return true if ticket sync is deemed necessary
     */
    public static boolean isTicketSyncDue(Context context)
    {
        long lastSync = getLastTicketSync(context);
        return lastSync < 0;
    }

    public static long getLastTicketSync(Context context)
    {
        return MobileShopPrefs.getLong(context, MobileShopPrefKey.LAST_TICKET_SYNC, -1L);
    }

    public static boolean updateCustomerLanguage(Context context,
            String currentLanguage)
    {
        String savedLanguage = MobileShopPrefs.getString(context,
                MobileShopPrefKey.CUSTOMER_LANGUAGE, "");
        if (!savedLanguage.equals(currentLanguage))
        {
            MobileShopPrefs.putString(context, MobileShopPrefKey.CUSTOMER_LANGUAGE, currentLanguage);


            String versionName = MobileShopPrefs.getString(context, MobileShopPrefKey.RENTERO_VERSION, null);
            if (versionName != null)
            {
                String[] parts = versionName.split("\\.");
                String[] requiredVersionParts = "3.7".split("\\.");
                int i = 0;
                while (i < parts.length && i < requiredVersionParts.length
                        && parts[i].equals(requiredVersionParts[i]))
                {
                    i++;
                }
                int signum = Integer.signum(parts.length - requiredVersionParts.length);
                if (i < parts.length && i < requiredVersionParts.length)
                {
                    int diff = Integer.valueOf(parts[i]).compareTo(Integer.valueOf(requiredVersionParts[i]));
                    signum = Integer.signum(diff);
                }
                if (signum >= 0) //RenteRo version is 3.7 (or higher)
                {
                    return true;
                }
            }
            //RenteRo version unknown or < 3.7
            if ("de".equalsIgnoreCase(currentLanguage) && !"Deutsch".equalsIgnoreCase(savedLanguage))
            {
                return true;
            }
        }

        return false;
    }

    public static boolean updateRenteroInstance(Context context)
    {
        String currentInstance = BackendManager.getActiveBackend().getHost();
        String savedInstance = MobileShopPrefs.getString(context,
                MobileShopPrefKey.RENTERO_INSTANCE, "");

        if (!savedInstance.equals(currentInstance))
        {
            MobileShopPrefs.putString(context, MobileShopPrefKey.RENTERO_INSTANCE, currentInstance);
            return true;
        }

        return false;
    }

    //Returns true if the actual RenteRo version is different to the saved one
    public static boolean updateRenteroVersion(Context context)
    {
        String savedRenteroVersion = MobileShopPrefs.getString(context, MobileShopPrefKey.RENTERO_VERSION, null);
        BackendManager.getActiveBackend();
        String currentRenteroVersion = Backend.getApiVersion();
        if (savedRenteroVersion != null && savedRenteroVersion.equals(currentRenteroVersion))
        {
            return false;
        }
        MobileShopPrefs.putString(context, MobileShopPrefKey.RENTERO_VERSION, currentRenteroVersion);
        return true;
    }

    public static void onCustomerLocaleChanged(Context context, String currentLanguage)
    {
        boolean syncTickets = false;
        boolean logoutRemote = false;

        if (MobileShopSession.hasCredentials(context) && !MobileShopSession.isLoggedIn(context))
        {
            logoutRemote = true;
        }

        syncTickets = updateCustomerLanguage(context, currentLanguage);

        boolean instanceChanged = updateRenteroInstance(context);
        logoutRemote = logoutRemote || instanceChanged;
        updateRenteroVersion(context);

        if (logoutRemote)
        {
            MobileShopSession.logoutRemote(context);
        }
        else
        {
            if (syncTickets)
            {
                syncTickets(context);
            }
        }

        if (syncTickets || instanceChanged)
        {
            syncManifest(context);
        }
    }

    public static void syncTickets(Context context)
    {
        (new TicketTable(context, DatabaseProvider.getInstance(context))).clear();
        MobileShopPrefs.remove(context, MobileShopPrefKey.LAST_TICKET_SYNC);
    }

    public static void syncManifest(Context context)
    {
        (new ProductDao(context, DatabaseProvider.getInstance(context))).clear();
        MobileShopPrefs.remove(context, MobileShopPrefKey.LAST_MANIFEST_SYNC);
    }

}
