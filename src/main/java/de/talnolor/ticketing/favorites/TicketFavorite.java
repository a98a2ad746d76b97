/*
 * Holds one stored favorite and moves it to and from storage. A key identifies it. The key, use
 * count and timestamp are written to caller-provided data streams. Title and subtitle go to the
 * "TicketFavMap" preference store under the key plus ".1" or ".2". The primary and secondary data
 * strings go to records 1 and 2 of a record store whose name is built from the key's hash code.
 * All setters turn null into an empty string, but a key that was never set stays null.
 */
package de.talnolor.ticketing.favorites;

import de.talnolor.android.storage.records.PersistentRecordStore;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.utils.StringUtils;

import es.treenovum.desktop_app.ui.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * @Description of a single favorite
 */
public final class TicketFavorite {
    /**
     * Starts as null; save, load and delete do nothing with storage while it is null or empty.
     */
    private String key;

    private String title;

    private String subtitle;

    private int count = 0;

    private long timestamp = 0;

    private String primaryData;

    private String secondaryData;

    public TicketFavorite() {
        title = "";
        subtitle = "";
        primaryData = "";
        secondaryData = "";
    }

    /**
     * Reads only key, count and timestamp, in the same order write uses; the texts and data must
     * be fetched separately with load.
     */
    public final void read(DataInputStream dis) throws IOException {
        key = dis.readUTF();
        count = dis.readInt();
        timestamp = dis.readLong();
    }

    public final void write(DataOutputStream dos) throws IOException {
        dos.writeUTF(key);
        dos.writeInt(count);
        dos.writeLong(timestamp);
    }

    /**
     * @Description get key of favorite, which identifies it
     */
    public final String getKey() {
        return key;
    }

    /**
     * Null becomes "", which save, load and delete all treat as no key.
     */
    public final void setKey(String key) {
        this.key = (key == null) ? "" : key;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @Description returns title string of favorite
     */
    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = (title == null) ? "" : title;
    }

    /**
     * @Description returns subtitle string of favorite
     */
    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = (subtitle == null) ? "" : subtitle;
    }

    /**
     * @Description returns the primary data of the favorite
     */
    public final String getPrimaryData() {
        return primaryData;
    }

    public final void setPrimaryData(String primaryData) {
        this.primaryData = (primaryData == null) ? "" : primaryData;
    }

    /**
     * @Description returns additional data for the favorite (optional)
     */
    public final String getSecondaryData() {
        return secondaryData;
    }

    public final void setSecondaryData(String secondaryData) {
        this.secondaryData = (secondaryData == null) ? "" : secondaryData;
    }

    /**
     * @Description save favorite to persistent store
     */
    public final void save(TalnolorActivityHost ctx) {
        // Without a key there is nowhere to store the favorite, so the call is silently ignored.
        if ((getKey() == null) || (getKey().length() == 0)) {
            return;
        }

        PersistentRecordStore prs = null;
        try {
            // save information data to preference store
            PreferenceStore.open("TicketFavMap").put(getKey() + '.' + '1', getTitle());
            PreferenceStore.open("TicketFavMap").put(getKey() + '.' + '2', getSubtitle());

            // save data to record store
            prs = PersistentRecordStore.open(ctx.getContext(), "TickFav." + getKey().hashCode(), true);
            // A new store gets two empty records first, so that records 1 and 2 exist before
            // setRecord overwrites them.
            if (prs.getRecordCount() == 0) {
                prs.addRecord(null, 0, 0);
                prs.addRecord(null, 0, 0);
            }
            byte[] buffer = StringUtils.toBytes(getPrimaryData());
            prs.setRecord(1, buffer, 0, buffer.length);
            buffer = StringUtils.toBytes(getSecondaryData());
            prs.setRecord(2, buffer, 0, buffer.length);
        } catch (Exception ex) {
            // Every storage error is rethrown unchecked, prefixed with the localized save error
            // text; the list and detail code show that message in a dialog.
            throw new RuntimeException(ctx.getContext().getResources().getString(R.string.haf_ticketlang_fav_err_save) + ": " + ex);
        } finally {
            // The record store is closed even after an error, and a failure to close is ignored so
            // it cannot hide the original exception.
            if (prs != null) {
                try {
                    prs.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * @Description load favorite items from persistent store
     */
    public final void load(TalnolorActivityHost ctx, boolean loadData) {
        if ((getKey() == null) || (getKey().length() == 0)) {
            return;
        }

        PersistentRecordStore prs = null;
        try {
            // load information data from preference store
            setTitle(PreferenceStore.open("TicketFavMap").get(getKey() + '.' + '1'));
            String ss = PreferenceStore.open("TicketFavMap").get(getKey() + '.' + '2');
            setSubtitle((ss != null) ? ss : "");

            // With loadData false, only title and subtitle are read and the record store is never
            // opened; the click listener passes true to get everything.
            if (!loadData) {
                return;
            }

            // load data from record store
            prs = PersistentRecordStore.open(ctx.getContext(), "TickFav." + getKey().hashCode(), false);
            setPrimaryData(StringUtils.fromBytes(prs.getRecord(1)));
            byte[] bs = prs.getRecord(2);
            // A missing second record leaves the secondary data empty instead of failing, since
            // that data is optional.
            setSecondaryData((bs != null) ? StringUtils.fromBytes(bs) : "");
        } catch (Exception ex) {
            // Read errors are wrapped with the localized load error text, mirroring save.
            throw new RuntimeException(ctx.getContext().getResources().getString(R.string.haf_ticketlang_favs_err_load) + ": " + ex);
        } finally {
            if (prs != null) {
                try {
                    prs.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * @Description delete favorite items from persistent store
     */
    public final void delete(TalnolorActivityHost ctx) {
        // Fields are cleared before the key check, so even a favorite without a key ends up blank
        // in memory.
        setTitle("");
        setSubtitle("");
        setPrimaryData("");
        setSecondaryData("");

        if ((getKey() == null) || (getKey().length() == 0)) {
            return;
        }

        // Each of the three removals has its own try, so one failing entry does not stop the
        // others from being deleted.
        try {
            PreferenceStore.open("TicketFavMap").remove(getKey() + '.' + '1');
        } catch (Exception ignored) {
        }
        try {
            PreferenceStore.open("TicketFavMap").remove(getKey() + '.' + '2');
        } catch (Exception ignored) {
        }
        try {
            PersistentRecordStore.delete(ctx.getContext(), "TickFav." + getKey().hashCode());
        } catch (Exception ignored) {
        }
    }
}
