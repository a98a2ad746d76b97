/*
 * Persists push subscriptions as flat string entries in the "push" preference store, each under a
 * key made of the id plus a field suffix. The comma-separated IDLIST entry names every stored id,
 * with the most recently saved id first. save and load convert between a PushItem and those
 * entries, choosing SimpleSubscription or MonitorSubscription fields by MainConfig's
 * useMonitorSubscriptions flag, so both must run under the same setting. Every method that changes
 * events or membership (touch, save, saveMessages, remove) ends by recomputing the cached
 * TOTAL_NEW_EVENT_COUNT and TOTAL_EVENT_COUNT, which hasNewEvents and hasEvents read without
 * loading items. Most methods lock the class object, and because Java monitors are reentrant, the
 * nested calls between them do not deadlock.
 */
package de.talnolor.notification.subscriptions;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import de.talnolor.app.MainConfig;
import de.talnolor.app.ErrorWithCode;
import de.talnolor.data.MonitorSubscription;
import de.talnolor.data.ReminderBuilder;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.PushItem;
import de.talnolor.data.ItemSet;
import de.talnolor.data.subscription.SimpleSubscription;
import de.talnolor.data.Itinerary;
import de.talnolor.data.json.ConnectionJson;
import de.talnolor.data.json.JourneyJson;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonParser;
import de.talnolor.hci.handler.util.ConnectionComparator;
import de.talnolor.hci.handler.options.HciOptionHandler;
import de.talnolor.hci.client.HciHandlerFactory;
import de.talnolor.storage.Preferences;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.utils.StringUtils;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;

public class SubscriptionStore {

    /**
     * Stores the count as a decimal string under the store-wide LINE_ABO_COUNT key; no method in
     * this class reads it back.
     */
    public static synchronized void setLineAboCount(int count) {
        PreferenceStore.get("push").put("LINE_ABO_COUNT", String.valueOf(count));
    }

    /**
     * updates the stored timestamp of the subscription
     */
    @NonNull
    public static synchronized CurrentTime touch(Context con, String idstr)  {
        Preferences sp = PreferenceStore.get("push");
        // load returns null for an id missing from IDLIST, so an unknown id still gets a TIMESTAMP
        // entry with the current time but does not join the id list.
        PushItem item = load(con, idstr);
        CurrentTime ct;
        if (item != null) {
            // The time markAsRead returns is the one written to the store and returned to the
            // caller.
            ct = item.markAsRead();
        } else {
            ct = new CurrentTime();
        }
        // Stored as the decimal string of getTime(); load parses it back with Long.parseLong.
        sp.put(idstr + ".TIMESTAMP", Long.toString(ct.getTime()));
        // Totals are recomputed from freshly loaded items, which now see the new TIMESTAMP entry.
        updateTotals(con);
        return ct;
    }

    /**
     * updates the total events count and the total new events count
     */
    private static void updateTotals(Context con)  {
        // Sums over audible ids only, so silent subscriptions never count toward either total, and
        // ids that fail to load are skipped. This takes no lock itself; every caller in this class
        // already holds the class lock.
        int total = 0;
        int totalNew = 0;

        Vector<String> v = getAudibleIds(con);
        for (String str : v) {
            PushItem item = SubscriptionStore.load(con, str);
            if (item != null) {
                totalNew += item.getNewEventCount();
                total += item.getEventCount();
            }
        }
        Preferences sp = PreferenceStore.get("push");
        // Both totals are stored as decimal strings for hasNewEvents and hasEvents to parse.
        sp.put("TOTAL_NEW_EVENT_COUNT", String.valueOf(totalNew));
        sp.put("TOTAL_EVENT_COUNT", String.valueOf(total));
    }

    public static synchronized boolean hasNewEvents(Context con) {
        Preferences sp = PreferenceStore.get("push");
        String tmp = sp.get("TOTAL_NEW_EVENT_COUNT");
        // A missing or unparsable total counts as no new events, for example before anything has
        // been saved.
        if (tmp == null) {
            return false;
        }

        try {
            return Integer.parseInt(tmp) > 0;
        } catch (NumberFormatException e) {
            // ignore
        }

        return false;
    }

    public static synchronized boolean hasEvents(Context con) {
        Preferences sp = PreferenceStore.get("push");
        String tmp = sp.get("TOTAL_EVENT_COUNT");
        // Same rule as hasNewEvents: an absent or non-numeric TOTAL_EVENT_COUNT gives false.
        if (tmp == null) {
            return false;
        }

        try {
            return Integer.parseInt(tmp) > 0;
        } catch (NumberFormatException e) {
            // ignore
        }

        return false;
    }

    /**
     * Whether a stored subscription has the given any-day checksum. With monitor subscriptions it
     * is kept under CHECKSUMANYDAY, otherwise under CHECKSUM.
     */
    public static boolean hasChecksum(Context con, String checksumAnyDay) {
        synchronized (SubscriptionStore.class) {
            // The key choice mirrors save: in simple mode the any-day checksum is written under
            // .CHECKSUM, and in monitor mode under .CHECKSUMANYDAY, so each branch compares like
            // with like.
            String key = MainConfig.getInstance().useMonitorSubscriptions() ? ".CHECKSUMANYDAY" : ".CHECKSUM";
            Preferences sp = PreferenceStore.get("push");
            // Scans every id, silent ones included; a null argument matches nothing.
            for (String id : getIds(con)) {
                if (checksumAnyDay != null && checksumAnyDay.equals(sp.get(id + key))) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * returns the id associated with the checksum, or null
     */
    public static String findIdByChecksum(Context con, Itinerary data) {
        synchronized (SubscriptionStore.class) {
            // In monitor mode an item matches a stored id by its exact checksum, or by its any-day
            // checksum when the stored weekday mask includes the item's weekday. The first
            // matching audible id in IDLIST order wins.
            if (MainConfig.getInstance().useMonitorSubscriptions()) {
                String checksum1Weekday = data.getChecksum();
                String checksum2Weekday = data.getChecksumAnyDay();

                Vector<String> v = getAudibleIds(con);
                Preferences sp = PreferenceStore.get("push");
                // Only audible ids are scanned, so a silent subscription is never returned.
                for (int i = 0; i < v.size(); i++) {
                    String checkSumValue;
                    checkSumValue = sp.get(v.elementAt(i) + ".CHECKSUM");
                    if (checksum1Weekday.equals(checkSumValue)) {
                        return v.elementAt(i);
                    }
                    checkSumValue = sp.get(v.elementAt(i) + ".CHECKSUMANYDAY");
                    if (checksum2Weekday.equals(checkSumValue)) {
                        int weekday = data.getDate().getWeekday();
                        String weekDays = sp.get(v.elementAt(i) + ".SELECTEDWEEKDAYS");
                        // The index is weekday % 7 into the seven-character mask that save writes;
                        // for example, weekday 7 reads position 0 and weekday 3 reads position 3.
                        boolean isSelected = weekDays.charAt(weekday % 7) == '1';
                        if (isSelected) {
                            return v.elementAt(i);
                        }
                    }
                }
                return null;
            } else {
                // Simple mode keeps only the any-day checksum, stored under .CHECKSUM by save, so
                // that is the value compared.
                String checksum1Weekday = data.getChecksumAnyDay();
                String checkSumValue;
                Vector<String> v = getAudibleIds(con);
                Preferences sp = PreferenceStore.get("push");
                for (int i = 0; i < v.size(); i++) {
                    checkSumValue = sp.get(v.elementAt(i) + ".CHECKSUM");
                    if (checksum1Weekday.equals(checkSumValue)) {
                        return v.elementAt(i);
                    }
                }
                return null;
            }

        }
    }

    public static boolean hasDuplicate(Context con, PushItem data) {
        // Outside monitor mode, or for any type other than 2, only type-3 items are checked, by
        // comparing their connection requests, and every other type returns false. Monitor mode
        // with type 2 falls through to the checksum comparison below. This method takes no lock.
        if (!MainConfig.getInstance().useMonitorSubscriptions() || data.getType() != 2) {
            if (data.getType() == 3) {
                ConnectionRequest reqB = data.getRequest();
                String weekDaysB = weekdaysToString(data.getSelectedWeekdays());
                if (reqB != null) {
                    int changesB = reqB.getMaxChanges();
                    int walkTimeB = getWalkTime(reqB);
                    GeoLocation startB = reqB.getStart();
                    GeoLocation destB = reqB.getDestination();
                    GeoLocation[] ambiA = reqB.getVias();

                    Vector<String> v = getAudibleIds(con);
                    Preferences sp = PreferenceStore.get("push");
                    for (String id : v) {
                        // The item's own id is skipped, so re-saving an existing subscription does
                        // not match itself.
                        if (!id.equals(data.getId())) {
                            String weekDaysA = sp.get(id + ".SELECTEDWEEKDAYS");
                            // Only stored subscriptions with an identical weekday string are
                            // candidates, so the same route on different days is not a duplicate.
                            if (weekDaysB.equals(weekDaysA)) {
                                // The stored request is deserialized only for ids that passed the
                                // weekday check.
                                ConnectionRequest reqA = BaseRequest.deserialize(ConnectionRequest.class, sp.get(
                                        id + ".RP"));
                                Map<String, HciOptionHandler> mapOptions = HciHandlerFactory
                                        .loadHciOptions(con);
                                // A duplicate needs equal start and destination, element-wise
                                // equal vias, equal options as judged by the comparator with the
                                // loaded option handlers, and equal max changes and walk time. A
                                // stored request that deserializes to null is skipped.
                                if (reqA != null && reqA.getStart().equals(startB) && reqA.getDestination().equals(
                                        destB) && Arrays.equals(
                                        reqA.getVias(), ambiA) && ConnectionComparator.areEqual(reqA, reqB, mapOptions) && reqA.getMaxChanges() == changesB && getWalkTime(reqA) == walkTimeB) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }

        String idStrB = data.getChecksum();
        String idStrB2 = data.getChecksumAnyDay();
        String weekDaysB = weekdaysToString(data.getSelectedWeekdays());

        Vector<String> v = getAudibleIds(con);
        Preferences sp = PreferenceStore.get("push");
        for (String id : v) {
            if (!id.equals(data.getId())) {
                String idStrA = sp.get(id + ".CHECKSUM");
                // "0000000" is the mask with no weekday selected, and in that case only the exact
                // checksum counts: two items with the same checksum and that mask are duplicates.
                if (idStrB.equals(idStrA) && "0000000".equals(weekDaysB)) {
                    return true;
                }

                idStrA = sp.get(id + ".CHECKSUMANYDAY");
                // With at least one day selected, the any-day checksum must match and the stored
                // mask must equal this item's mask exactly; "1010100" against "1010100" is a
                // duplicate, but against "1000000" it is not.
                if (idStrB2.equals(idStrA) && !"0000000".equals(weekDaysB)) {
                    String weekDaysA = sp.get(id + ".SELECTEDWEEKDAYS");
                    if (weekDaysA.equals(weekDaysB)) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    public static void save(Context context, String idStr, PushItem data)  {
        synchronized (SubscriptionStore.class) {

            // The id is set on the item before anything is written, so the caller's object carries
            // the key prefix used below.
            data.setId(idStr);

            Preferences sp = PreferenceStore.get("push");
            // Adds the id to the front of IDLIST, or moves it there, before any field entry is
            // written.
            addToIdList(sp, idStr);

            String json;
            if (!MainConfig.getInstance().useMonitorSubscriptions()) {
                // The cast assumes the item type matches the configured mode; a
                // MonitorSubscription here would throw ClassCastException.
                SimpleSubscription simple = (SimpleSubscription) data;

                sp.put(idStr + ".JSON", simple.getJson());
                if (simple.getPause() != null) {
                    sp.put(idStr + ".PAUSE", "" + simple.getPause().getIntValue());
                } else {
                    sp.remove(idStr + ".PAUSE");
                }
                // Written only when present, so a null checksum leaves an earlier stored value in
                // place rather than removing it; VTAGETEXT and PARTDESC below follow the same
                // rule.
                if (data.getChecksum() != null) {
                    // Stores the any-day checksum under .CHECKSUM, the simple-mode convention that
                    // hasChecksum and findIdByChecksum rely on.
                    sp.put(idStr + ".CHECKSUM", data.getChecksumAnyDay());
                }
                if (data.getOperatingDaysText() != null) {
                    sp.put(idStr + ".VTAGETEXT", data.getOperatingDaysText());
                }
            } else {
                // Same type rule as the simple branch: only a MonitorSubscription passes this
                // cast.
                MonitorSubscription sub = (MonitorSubscription) data;

                if (sub.getPause() != null) {
                    sp.put(idStr + ".PAUSE", "" + sub.getPause().getIntValue());
                } else {
                    sp.remove(idStr + ".PAUSE");
                }

                if (data.getChecksum() != null) {
                    sp.put(idStr + ".CHECKSUM", sub.getChecksum());
                }

                if (data.getChecksum() != null) {
                    sp.put(idStr + ".CHECKSUMANYDAY", sub.getChecksumAnyDay());
                }

                boolean[] selectedWeekdays = sub.getSelectedWeekdays();

                // Always written in monitor mode, one character per array element; for example,
                // {true,false,true,false,false,false,false} becomes "1010000".
                sp.put(idStr + ".SELECTEDWEEKDAYS", weekdaysToString(selectedWeekdays));

                // Flags are joined with commas, and load passes the raw string back to
                // setMonitorFlags. A null list removes the key, while an empty list stores an
                // empty string.
                StringBuffer flags = new StringBuffer();
                Vector<String> vFlags = sub.getMonitorFlags();
                if (vFlags != null) {
                    for (int i = 0; i < vFlags.size(); i++) {
                        if (i > 0) {
                            flags.append(",");
                        }
                        String string = vFlags.elementAt(i);
                        flags.append(string);
                    }
                    sp.put(idStr + ".MONITORFLAGS", flags.toString());
                } else {
                    sp.remove(idStr + ".MONITORFLAGS");
                }

                // Both values are always written as decimal strings, which load parses with
                // Integer.parseInt.
                sp.put(idStr + ".INITIALDELAY", sub.getInitialDelay() + "");
                sp.put(idStr + ".LEADTIME", sub.getLeadTime() + "");

                if (sub.getStartStation() != null) {
                    sp.put(idStr + ".STARTSTATION", sub.getStartStation().serialize());
                } else {
                    sp.remove(idStr + ".STARTSTATION");
                }

                if (sub.getDestinationStation() != null) {
                    sp.put(idStr + ".DESTINATIONSTATION", sub.getDestinationStation().serialize());
                } else {
                    sp.remove(idStr + ".DESTINATIONSTATION");
                }

                if (sub.getJourneyStartTime() != null) {
                    // Journey times are stored as the decimal string of getTime(), which load
                    // reads back with Long.parseLong.
                    sp.put(idStr + ".JNYSTARTTIME", sub.getJourneyStartTime().getTime() + "");
                } else {
                    sp.remove(idStr + ".JNYSTARTTIME");
                }

                if (sub.getJourneyDestinationTime() != null) {
                    sp.put(idStr + ".JNYDESTTIME", sub.getJourneyDestinationTime().getTime() + "");
                } else {
                    sp.remove(idStr + ".JNYDESTTIME");
                }

                // -1 means not set for REGION and NO_RT_INFO_MSG; the key is removed, so load's
                // parse fails and leaves the builder or item default.
                if (sub.getRegion() != -1) {
                    sp.put(idStr + ".REGION", sub.getRegion() + "");
                } else {
                    sp.remove(idStr + ".REGION");
                }

                if (sub.getNoRealtimeInfoMessage() != -1) {
                    sp.put(idStr + ".NO_RT_INFO_MSG", sub.getNoRealtimeInfoMessage() + "");
                } else {
                    sp.remove(idStr + ".NO_RT_INFO_MSG");
                }

                if (sub.getRegionName() != null) {
                    sp.put(idStr + ".REGIONNAME", sub.getRegionName() + "");
                } else {
                    sp.remove(idStr + ".REGIONNAME");
                }

                if (data.isNoSound()) {
                    sp.put(idStr + ".NOSOUND", "1");
                } else {
                    sp.remove(idStr + ".NOSOUND");
                }
            }

            // The fields from here on are written in both modes.
            if (data.getJourney() != null) {
                json = new JourneyJson(data.getJourney()).getJsonObject().toString();
                sp.put(idStr + ".JOURNEY", json);
            } else {
                sp.remove(idStr + ".JOURNEY");
            }

            if (data.getConnection() != null) {
                json = ConnectionJson.toJson(data.getConnection());
                sp.put(idStr + ".CONNECTION", json);
            } else {
                sp.remove(idStr + ".CONNECTION");
            }

            if (data.getRequest() != null) {
                sp.put(idStr + ".RP", "" + data.getRequest().serialize());
            } else {
                sp.remove(idStr + ".RP");
            }

            if (data.getTimestamp() != null) {
                sp.put(idStr + ".TIMESTAMP", data.getTimestamp().getTime() + "");
            } else {
                sp.remove(idStr + ".TIMESTAMP");
            }

            // status is always written, as the string form of getStatus().
            sp.put(idStr + ".status", data.getStatus() + "");

            if (data.getPartDescription() != null) {
                sp.put(idStr + ".PARTDESC", data.getPartDescription());
            }

            if (data.isNavigationSubscription()) {
                sp.put(idStr + ".NAVIGATIONABO", "1");
            } else {
                sp.remove(idStr + ".NAVIGATIONABO");
            }

            if (data.isSilent()) {
                sp.put(idStr + ".SILENTABO", "1");
            } else {
                sp.remove(idStr + ".SILENTABO");
            }

            // Channels are joined with ';', and load splits them again on ';'; only the
            // monitor-mode branch of load reads this entry back.
            sp.put(idStr + ".SUBSCRIBEDCHANNELS", TextUtils.join(";",
                    data.getSubscribedChannels()));

            // Totals are recomputed after every field is written, while the lock is still held.
            updateTotals(context);
        }
    }

    /**
     * save the history messages for the subscriptions contained in the item set
     */
    public static void saveMessages(Context con, ItemSet itemSet)
            throws ErrorWithCode, JSONException {
        synchronized (SubscriptionStore.class) {
            Preferences sp = PreferenceStore.get("push");
            Vector<String> v = itemSet.getIds();
            for (int i = 0; i < v.size(); i++) {
                String idStr = v.elementAt(i);
                // Ids in the set that are not in IDLIST are ignored, and so are ids that have no
                // status.
                if (isSubscribed(con, idStr)) {
                    if (itemSet.getStatus(idStr) != null) {
                        sp.put(idStr + ".status", itemSet.getStatus(idStr));
                        // COUNT is the new history length, and entries 0 to COUNT-1 are
                        // overwritten in place.
                        sp.put(idStr + ".COUNT", itemSet.getMessageCount(idStr) + "");

                        for (int k = 0; k < itemSet.getMessageCount(idStr); k++) {
                            String msg = itemSet.getMessage(idStr, k);
                            // A null message, received date or relevant date leaves whatever was
                            // stored at that index before.
                            if (msg != null) {
                                sp.put(idStr + ".MESSAGE." + k, msg);
                            }
                            CurrentTime rtm = itemSet.getReceivedDate(idStr, k);
                            if (rtm != null) {
                                sp.put(idStr + ".RECEIVED." + k, rtm.getTime() + "");
                            }
                            CurrentTime rdm = itemSet.getRelevantDate(idStr, k);
                            if (rdm != null) {
                                sp.put(idStr + ".RELEVANTDATE." + k, rdm.getTime() + "");
                            }
                        }

                        // remove old messages
                        int k = itemSet.getMessageCount(idStr);
                        // Deletes leftovers from a longer earlier history: with 5 entries stored
                        // and 3 received, indexes 0 to 2 are written and 3 and 4 are removed. The
                        // scan stops at the first index that has no MESSAGE entry.
                        while (sp.contains(idStr + ".MESSAGE." + k)) {
                            sp.remove(idStr + ".MESSAGE." + k);
                            sp.remove(idStr + ".RELEVANTDATE." + k);
                            sp.remove(idStr + ".RECEIVED." + k);
                            k++;
                        }
                    }
                }
            }
            updateTotals(con);
        }
    }

    public static void remove(Context con, String idStr)  {
        synchronized (SubscriptionStore.class) {
            Preferences sp = PreferenceStore.get("push");
            String s = sp.get("IDLIST");

            // With no IDLIST at all, no field entry is removed and the totals are not recomputed.
            if (s != null) {
                // Wrapping the list in commas makes the match exact on whole ids. Removing "b"
                // from "a,b,c" gives ",a,b,c," then ",a,c,", and the space and trim steps turn
                // that into "a,c"; removing "ab" would leave "a,b,c" unchanged.
                s = ("," + s + ",").replace("," + idStr + ",", ",");
                // strip leading and trailing separators
                s = s.replace(",", " ");
                s = s.trim();
                s = s.replace(" ", ",");
                sp.put("IDLIST", s);

                sp.remove(idStr + ".JSON");
                sp.remove(idStr + ".CHECKSUM");
                sp.remove(idStr + ".CHECKSUMANYDAY");
                sp.remove(idStr + ".CONNECTION");
                sp.remove(idStr + ".RP");
                sp.remove(idStr + ".VTAGETEXT");

                sp.remove(idStr + ".TIMESTAMP");
                sp.remove(idStr + ".status");
                sp.remove(idStr + ".PARTDESC");
                sp.remove(idStr + ".PAUSE");
                sp.remove(idStr + ".SELECTEDWEEKDAYS");
                sp.remove(idStr + ".MONITORFLAGS");
                sp.remove(idStr + ".LEADTIME");
                sp.remove(idStr + ".INITIALDELAY");
                sp.remove(idStr + ".NAVIGATIONABO");
                sp.remove(idStr + ".SILENTABO");
                sp.remove(idStr + ".NOSOUND");
                sp.remove(idStr + ".JOURNEY");
                sp.remove(idStr + ".STARTSTATION");
                sp.remove(idStr + ".DESTINATIONSTATION");
                sp.remove(idStr + ".REGION");
                sp.remove(idStr + ".REGIONNAME");
                sp.remove(idStr + ".JNYSTARTTIME");
                sp.remove(idStr + ".JNYDESTTIME");
                sp.remove(idStr + ".NO_RT_INFO_MSG");
                sp.remove(idStr + ".COUNT");
                // Message history is cleared by the same index scan as saveMessages, stopping at
                // the first missing MESSAGE entry.
                int i = 0;
                while (sp.contains(idStr + ".MESSAGE." + i)) {
                    sp.remove(idStr + ".MESSAGE." + i);
                    sp.remove(idStr + ".RELEVANTDATE." + i);
                    sp.remove(idStr + ".RECEIVED." + i);
                    i++;
                }

                updateTotals(con);
            }
        }
    }

    private static void addToIdList(Preferences sp, String idStr)  {
        // The id is dropped from any earlier position and prepended, so IDLIST holds each id once
        // with the latest save first: adding "b" to "a,b,c" gives "b,a,c". When IDLIST is absent
        // or its first entry is empty, the list becomes just the new id. Callers hold the class
        // lock.
        String s = sp.get("IDLIST");
        String[] tmpA = StringUtils.split(s, ",");
        if (tmpA != null && tmpA.length != 0 && tmpA[0].length() != 0) {
            Vector<String> tmpv = new Vector<String>();
            for (int i = 0; i < tmpA.length; i++) {
                if (!tmpA[i].equals(idStr)) {
                    tmpv.addElement(tmpA[i]);
                }
            }
            tmpv.insertElementAt(idStr, 0);
            idStr = tmpv.elementAt(0);
            for (int i = 1; i < tmpv.size(); i++) {
                idStr = idStr + "," + tmpv.elementAt(i);
            }
        }
        sp.put("IDLIST", idStr);
    }

    public static synchronized boolean isSubscribed(Context con, String idStr) {
        // Membership is decided by IDLIST alone, not by whether any field entries exist.
        return getIds(con).contains(idStr);
    }

    /**
     * checks if the subscription with given id is stored and silent
     *
     * @param con   Application context
     * @param idStr subscription id
     * @return true if this subscription is silent
     */
    public static synchronized boolean isSilent(Context con, String idStr) {
        // An id outside IDLIST is never silent, even if an old SILENTABO entry remains.
        if (!isSubscribed(con, idStr)) {
            return false;
        }

        Preferences sp = PreferenceStore.get("push");
        String silentAbo;
        try {
            silentAbo = sp.get(idStr + ".SILENTABO");
            return "1".equals(silentAbo);
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    public static Vector<String> getIds(Context con){
        synchronized (SubscriptionStore.class) {
            Vector<String> v = new Vector<String>();
            Preferences sp = PreferenceStore.get("push");
            // Each call returns a new Vector in IDLIST order; an empty first entry, as from an
            // empty IDLIST, gives an empty vector.
            String s = sp.get("IDLIST");
            String[] tmpA = StringUtils.split(s, ",");
            if (tmpA != null) {
                if (tmpA.length > 0 && tmpA[0].length() > 0) {
                    for (int i = 0; i < tmpA.length; i++) {
                        v.addElement(tmpA[i]);
                    }
                }
            }
            return v;
        }
    }

    /**
     * Utility method to only get the subscriptions that keep the user updated and might want to get
     * an alert.<br/>
     * <br/>
     * This method returns all entries from {@link SubscriptionStore#getIds(Context)} unless they
     * are marked as being a silent subscription.
     *
     * @param con application context
     * @return non silent subscription
     */
    public static Vector<String> getAudibleIds(Context con)  {
        synchronized (SubscriptionStore.class) {
            Vector<String> v = new Vector<String>();
            Preferences sp = PreferenceStore.get("push");
            String s = sp.get("IDLIST");
            String[] tmpA = StringUtils.split(s, ",");
            if (tmpA != null) {
                if (tmpA.length > 0 && tmpA[0].length() > 0) {
                    for (int i = 0; i < tmpA.length; i++) {
                        // Each isSilent call re-reads IDLIST through isSubscribed, so the list is
                        // parsed once per id; the class lock keeps it from changing in between.
                        if (!isSilent(con, tmpA[i])) {
                            v.addElement(tmpA[i]);
                        }
                    }
                }
            }
            return v;
        }
    }

    public static PushItem load(Context con, String idStr)  {
        synchronized (SubscriptionStore.class) {
            // Unknown ids return null, which touch and updateTotals treat as nothing to do.
            if (isSubscribed(con, idStr)) {
                Preferences sp = PreferenceStore.get("push");

                // This must run under the same mode as the save that wrote the entries, because
                // each branch reads only its own keys.
                if (!MainConfig.getInstance().useMonitorSubscriptions()) {
                    SimpleSubscription simple = new SimpleSubscription(
                            sp.get(idStr + ".status"),
                            sp.get(idStr + ".JSON"),
                            BaseRequest.deserialize(ConnectionRequest.class, sp.get(idStr + ".RP")),
                            sp.get(idStr + ".VTAGETEXT"),
                            sp.get(idStr + ".CHECKSUM"));

                    // Each optional field is parsed in its own try block, so a missing or
                    // malformed entry leaves only that field at its default instead of failing the
                    // whole load.
                    try {
                        simple.setTimestamp(new CurrentTime().setTime(Long.parseLong(sp.get(idStr + ".TIMESTAMP"))));
                    } catch (Exception e) {
                    }

                    try {
                        // History is all-or-nothing: a missing COUNT or any missing RECEIVED entry
                        // sends control to the catch, which clears the messages with
                        // setMessages(null, null). RELEVANTDATE entries are never read back.
                        int count = Integer.parseInt(sp.get(idStr + ".COUNT"));
                        Vector<String> messages = new Vector<String>();
                        Vector<CurrentTime> dates = new Vector<CurrentTime>();
                        for (int i = 0; i < count; i++) {
                            long receivedStr = Long.parseLong(sp.get(idStr + ".RECEIVED." + i));
                            CurrentTime received = new CurrentTime().setTime(receivedStr);
                            dates.add(received);
                            messages.add(sp.get(idStr + ".MESSAGE." + i));
                        }
                        simple.setMessages(dates, messages);
                    } catch (Exception e) {
                        simple.setMessages(null, null);
                    }

                    try {
                        simple.setPartDescription(sp.get(idStr + ".PARTDESC"));
                    } catch (Exception e) {
                    }

                    try {
                        // PAUSE holds the int that save took from getIntValue(), and the int
                        // constructor rebuilds the time from it.
                        simple.setPause(new CurrentTime(Integer.parseInt(sp.get(idStr + ".PAUSE"))));
                    } catch (Exception e) {
                    }

                    try {
                        simple.setConnection(ConnectionJson.fromJson(sp.get(idStr + ".CONNECTION")));
                    } catch (Exception e) {
                    }

                    try {
                        simple.setNavigationSubscription("1".equals(sp.get(idStr + ".NAVIGATIONABO")));
                    } catch (Exception e) {
                    }

                    try {
                        simple.setSilent("1".equals(sp.get(idStr + ".SILENTABO")));
                    } catch (Exception e) {
                    }

                    simple.setId(idStr);

                    return simple;
                } else {
                    // In monitor mode the builder collects the construction-time fields first, and
                    // the remaining fields are set on the built item.
                    ReminderBuilder builder = new ReminderBuilder();
                    builder.setStatus(sp.get(idStr + ".status"));

                    try {
                        builder.setPartDescription(sp.get(idStr + ".PARTDESC"));
                    } catch (Exception e) {
                    }

                    try {
                        builder.setConnection(ConnectionJson.fromJson(sp.get(idStr + ".CONNECTION")));
                    } catch (Exception e) {
                    }

                    try {
                        JsonElement el = (new JsonParser()).parse(sp.get(idStr + ".JOURNEY"));
                        builder.setJourney(new JourneyJson(el.getAsJsonObject()));
                    } catch (Exception e) {
                    }

                    try {
                        builder.setStartStation(GeoLocation.deserialize(sp.get(idStr + ".STARTSTATION")));
                    } catch (Exception e) {
                    }

                    try {
                        builder.setDestinationStation(GeoLocation.deserialize(sp.get(idStr + ".DESTINATIONSTATION")));
                    } catch (Exception e) {
                    }

                    try {
                        builder.setRegion(Integer.parseInt(sp.get(idStr + ".REGION")));
                    } catch (Exception e) {
                    }

                    try {
                        builder.setRegionName(sp.get(idStr + ".REGIONNAME"));
                    } catch (Exception e) {
                    }

                    try {
                        builder.setJourneyStartTime(new CurrentTime().setTime(Long.parseLong(sp.get(idStr + ".JNYSTARTTIME"))));
                    } catch (Exception e) {
                    }

                    try {
                        builder.setJourneyDestinationTime(new CurrentTime().setTime(Long.parseLong(sp.get(idStr + ".JNYDESTTIME"))));
                    } catch (Exception e) {
                    }

                    try {
                        builder.setRequest(BaseRequest.deserialize(ConnectionRequest.class, sp.get(idStr + ".RP")));
                    } catch (Exception e) {
                    }

                    try {
                        String channels = sp.get(idStr + ".SUBSCRIBEDCHANNELS");
                        if (!TextUtils.isEmpty(channels)) {
                            // An empty or absent entry leaves the builder's default channels;
                            // otherwise the entry is split on ';' as save joined it.
                            builder.setSubscribedChannels(Arrays.asList(channels.split(";")));
                        }
                    } catch (Exception e) {
                        // ignore
                    }

                    // Everything after this point is applied to the built item rather than the
                    // builder.
                    MonitorSubscription data = builder.build();

                    try {
                        int count = Integer.parseInt(sp.get(idStr + ".COUNT"));
                        Vector<String> messages = new Vector<String>();
                        Vector<CurrentTime> dates = new Vector<CurrentTime>();
                        for (int i = 0; i < count; i++) {
                            long receivedStr = Long.parseLong(sp.get(idStr + ".RECEIVED." + i));
                            CurrentTime received = new CurrentTime().setTime(receivedStr);
                            dates.add(received);
                            messages.add(sp.get(idStr + ".MESSAGE." + i));
                        }
                        data.setMessages(dates, messages);
                    } catch (Exception e) {
                        data.setMessages(null, null);
                    }

                    try {
                        data.setTimestamp(new CurrentTime().setTime(Long.parseLong(sp.get(idStr + ".TIMESTAMP"))));
                    } catch (Exception e) {
                    }

                    try {
                        data.setPause(new CurrentTime(Integer.parseInt(sp.get(idStr + ".PAUSE"))));
                    } catch (Exception e) {
                    }

                    try {
                        data.setMonitorFlags(sp.get(idStr + ".MONITORFLAGS"));
                    } catch (Exception e) {
                    }

                    try {
                        data.setLeadTime(Integer.parseInt(sp.get(idStr + ".LEADTIME")));
                    } catch (Exception e) {
                    }

                    try {
                        data.setInitialDelay(Integer.parseInt(sp.get(idStr + ".INITIALDELAY")));
                    } catch (Exception e) {
                    }

                    try {
                        data.setNoRealtimeInfoMessage(Integer.parseInt(sp.get(idStr + ".NO_RT_INFO_MSG")));
                    } catch (Exception e) {
                    }

                    try {
                        String weekDayString = sp.get(idStr + ".SELECTEDWEEKDAYS");
                        boolean[] sortedWeekdays = new boolean[7];
                        for (int i = 0; i < sortedWeekdays.length; i++) {
                            // Reads exactly seven characters; a shorter or missing mask throws,
                            // and the catch leaves the default weekdays.
                            sortedWeekdays[i] = weekDayString.charAt(i) == '1';
                        }
                        data.setSelectedWeekdays(sortedWeekdays);
                    } catch (Exception e) {
                    }

                    try {
                        data.setNavigationSubscription("1".equals(sp.get(idStr + ".NAVIGATIONABO")));
                    } catch (Exception e) {
                    }

                    try {
                        data.setSilent("1".equals(sp.get(idStr + ".SILENTABO")));
                    } catch (Exception e) {
                    }

                    try {
                        data.setNoSound("1".equals(sp.get(idStr + ".NOSOUND")));
                    } catch (Exception e) {
                    }

                    data.setId(idStr);

                    return data;
                }
            }
        }
        return null;
    }

    public static void replaceAll(Context con, Hashtable<String, String> ht)  {
        synchronized (SubscriptionStore.class) {
            Hashtable<String, PushItem> itemsByNewId = new Hashtable<String, PushItem>();

            // ht maps old ids to new ids. Every item is loaded and removed before any is saved, so
            // a new id equal to another old id is not deleted after it has been written. If two
            // old ids share a new id, the one enumerated later replaces the earlier.
            Enumeration en = ht.keys();
            while (en.hasMoreElements()) {
                String idStr = (String) en.nextElement();
                PushItem data = load(con, idStr);
                itemsByNewId.put(ht.get(idStr), data);
                SubscriptionStore.remove(con, idStr);
            }

            en = ht.elements();
            while (en.hasMoreElements()) {
                String idStr = (String) en.nextElement();
                // Each save moves its id to the front of IDLIST, so the last item saved ends up
                // first and the old order is not kept.
                SubscriptionStore.save(con, idStr, itemsByNewId.get(idStr));
            }
        }
    }

    @Deprecated
    public static synchronized boolean isGlobalPause(Context con) {
        Preferences sp = PreferenceStore.get("push");
        // Only the exact string "1" counts as paused; setGlobalPause writes "1" or "0".
        return "1".equals(sp.get("GLOBAL_PAUSE"));
    }

    /**
     * Stores the global pause state.
     *
     * @param con           application context
     * @param globalPause   true if all subscriptions are paused
     */
    @Deprecated
    public static synchronized void setGlobalPause(Context con, boolean globalPause) {
        Preferences sp = PreferenceStore.get("push");
        sp.put("GLOBAL_PAUSE", globalPause ? "1" : "0");
    }

    /** The longest walk the request allows (its "walkMaxPath" option), 0 if it sets none. */
    private static int getWalkTime(ConnectionRequest request) {
        // Numbers are truncated by intValue, and other values are parsed from toString: 15 or "15"
        // gives 15, 15.7 gives 15, and "abc" or a missing option gives 0.
        Object value = request.getOptionValue("walkMaxPath");
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value != null ? Integer.parseInt(value.toString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String weekdaysToString(boolean[] weekdays) {
        // One character per array element, in order: {true,false,true,false,false,false,false}
        // gives "1010000". The seven-element arrays used here give the seven-character masks that
        // load and findIdByChecksum index into.
        StringBuilder wdayStr = new StringBuilder();
        for (boolean day : weekdays) {
            if (day) {
                wdayStr.append("1");
            } else {
                wdayStr.append("0");
            }
        }

        return wdayStr.toString();
    }

    public static void commit(){
        // None of the other methods calls commit on the store, so callers decide when this runs;
        // unlike the writers, it takes no class lock.
        Preferences pushStore = PreferenceStore.get("push");
        pushStore.commit();
    }
}
