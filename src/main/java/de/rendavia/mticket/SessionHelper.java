/*
 * Keeps a session id in SharedPreferences as the text of a wall-clock timestamp, and filters
 * stored messages of one type against their show history. A message is dropped if it was cancelled
 * in the current session, or marked never-show-again. A "once" message is dropped after any
 * cancel. "daily", "weekly" and "monthly" messages are dropped once shown since the start of the
 * current day, week or month in server time. Messages without history always remain.
 */
package de.rendavia.mticket;

import android.content.Context;
import android.content.SharedPreferences;

import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.model.ticket2.Message;
import de.rendavia.mticket.model.ticket2.MessageHistory;
import de.rendavia.mticket.p.store.MessageDao;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

public class SessionHelper {

    private static SessionHelper instance = null;

    public final static String TAG = "bj";

    private SessionHelper() {

    }

    public static SessionHelper getInstance() {
        if (instance == null) {
            instance = new SessionHelper();
        }

        return instance;
    }

    /**
     * Each call starts a new session, which un-hides messages cancelled in the previous session.
     */
    public static void newSession(Context context) {
        String sessionId = "" + System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        prefs.edit().putString("SESSION_ID", sessionId).apply();
    }

    public static List<Message> filterVisibleMessages(final Context context, final String type) {

        // Returned as null when RenteroSdk.isSyncFailed() is false, because the filtering below
        // runs only inside that branch.
        List<Message> messages = null;

        if (RenteroSdk.isSyncFailed()) {
            MessageDao messageDao = new MessageDao(context, DatabaseProvider.getInstance(context));
            messages = messageDao.findActiveByType(type);
            final String currentSession = SessionHelper.getSessionId(context);
            final long currentServerTimeMillis = SyncState.getServerTimeMillis();

            final Date today = new Date(currentServerTimeMillis);
            final Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(today);

            // Moves the calendar to the start of the server-time day, used for "daily" messages.
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);

            final Date startOfToday = new Date(calendar.getTimeInMillis());

            // Moves back within the same week to its first day, which depends on the locale. For
            // example, with Sunday as first day, a Wednesday becomes that week's Sunday.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            final Date startOfWeek = new Date(calendar.getTimeInMillis());
            // Restores the start of today first, because the week step has moved the calendar.
            calendar.setTime(startOfToday);
            calendar.set(Calendar.DAY_OF_MONTH, 1);

            final Date startOfMonth = new Date(calendar.getTimeInMillis());

            // Removes through the iterator so the list can shrink during the loop. The rules apply
            // in order, and the first match removes the message.
            Iterator<Message> itr = messages.iterator();
            while (itr.hasNext()) {
                Message m = itr.next();
                MessageHistory history = m.getHistory();

                if (history != null) {
                    Date lastShown = history.getLastShownDate();

                    // A cancel in the current session hides any message, whatever its interval.
                    if (currentSession.equals(history.getLastCancelSessionId())) {
                        itr.remove();
                        continue;
                    }

                    if (history.isNeverShowAgain()) {
                        itr.remove();
                        continue;
                    }

                    // For "once" messages, a cancel in any session with a non-empty id hides them
                    // for good.
                    if (history.getLastCancelSessionId() != null
                            && !history.getLastCancelSessionId().equals("") &&
                            m.getInterval().equals("once")) {
                        itr.remove();
                        continue;
                    }

                    // For example, a daily message last shown yesterday at 23:00 stays, but one
                    // shown today at 08:00 is removed.
                    if (lastShown != null) {

                        if (SessionHelper.isOnOrAfter(lastShown, startOfToday) &&
                                m.getInterval().equals("daily")) {
                            itr.remove();
                            continue;
                        } else if (SessionHelper.isOnOrAfter(lastShown, startOfWeek) &&
                                m.getInterval().equals("weekly")) {
                            itr.remove();
                            continue;
                        } else if (SessionHelper.isOnOrAfter(lastShown, startOfMonth) &&
                                m.getInterval().equals("monthly")) {
                            // No continue is needed because this is the final rule in the loop.
                            itr.remove();
                        }
                    }
                }
            }
        }

        return messages;
    }

    private static boolean isOnOrAfter(final Date one, final Date two) {
        return one.getTime() >= two.getTime();
    }

    /**
     * Returns "" until newSession has stored an id, so history written before that carries an
     * empty session id.
     */
    public static String getSessionId(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        return prefs.getString("SESSION_ID", "");
    }
}
