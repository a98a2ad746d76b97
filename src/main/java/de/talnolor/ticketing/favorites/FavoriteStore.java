/*
 * Keeps at most ten ticket favorites in the record store "TicketFavoriteList". Record 1 holds an
 * int count followed by each TicketFavorite's serialized index entry, while each favorite's
 * details are saved, loaded and deleted separately through TicketFavorite. addFavorite parses a
 * favorite description with a ResponseListener, which calls onUpdate, handleUrl and onClose on
 * this object to collect key, title, subtitle, primary and secondary data into the answers array.
 * touchFavorite then raises the entry's use count, reorders the index by count and recency, trims
 * it and saves it. Details are written only when the favorite ends within the first ten positions.
 */
package de.talnolor.ticketing.favorites;

import de.talnolor.android.storage.rms.RecordStore;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.main.ResponseListener;
import de.talnolor.main.UrlActionListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Vector;

public final class FavoriteStore implements UrlActionListener
{
    private TalnolorActivityHost context;

    // Signals an invalid state (e.g. keys are expected to be present, but not received)
    private boolean parseError = false;

    // Received array
    private String [] answers = null;

    public FavoriteStore(TalnolorActivityHost context) {
        this.context = context;
    }

    public static FavoriteStore create(TalnolorActivityHost context) {
        return new FavoriteStore(context);
    }

    public final void addFavorite(String favData)
    {
        // Parse favorite
        if (favData != null && favData.length() >= 19) {
            try {
                ResponseListener parser = new ResponseListener(this);
                parser.parse(favData);
                // parseError means the key, main title or primary data was missing or empty, and
                // the localized "incomplete" message is thrown.
                if (parseError) {
                    throw new RuntimeException
                        (context.getContext().getResources().getString(es.treenovum.desktop_app.ui.R.string.haf_ticketlang_fav_err_incomplete));
                }

                // Inc counter for this fav
                String tiKey = answers[0];
                // Updates and persists the index before the details are written. The returned
                // value is the favorite's final position in the sorted list.
                int favpos = touchFavorite(tiKey);

                // Save favorite
                TicketFavorite tifav = new TicketFavorite();
                tifav.setKey(tiKey);
                tifav.setTitle(answers[1]);
                tifav.setSubtitle(answers[2]);
                tifav.setPrimaryData(answers[3]);
                tifav.setSecondaryData(answers[4]);
                // Details are saved only for positions 0–9, which matches the ten entries
                // getFavorites returns.
                if (favpos < 10) {
                    tifav.save(context);
                }
            }
            catch (Exception e) {
                throw e;
            }
            finally {
                // These run on success and on failure, so the next parse starts from a clean
                // state.
                parseError = false;
                answers = null;
            }
        }
    }

    public final Vector<TicketFavorite> getFavorites()
    {
        // Load Favorites
        Vector<TicketFavorite> favorites = loadFavorites();
        // Truncates to ten; Math.min keeps setSize from padding a shorter list with nulls.
        favorites.setSize(Math.min(favorites.size(), 10));

        // Load detailed data for each vector item
        for ( int i = favorites.size() - 1; i >= 0; i-- ) {
            TicketFavorite tifav = favorites.elementAt(i);

            try {
                tifav.load(context, false);
            }
            catch (Exception e) {
                favorites.removeElementAt(i);
            }
        }

        return favorites;
    }

    public final void removeFavorite(String key)
    {
        // A null or empty key does nothing; no store is opened.
        if (key == null || key.length() == 0) {
            return;
        }

        // Favorites
        Vector<TicketFavorite> tmpfavorites = loadFavorites();

        // Find and remove
        for (int i = 0; i < tmpfavorites.size(); i++) {
            TicketFavorite tifav = tmpfavorites.elementAt(i);
            // Only the first matching entry is removed. Its details are deleted and then the
            // shortened index is saved. An unknown key leaves the store untouched.
            if (tifav.getKey().equals(key)) {
                tifav.delete(context);
                tmpfavorites.removeElementAt(i);
                saveFavorites(tmpfavorites);
                return;
            }
        }
    }

    public final void clearFavorites()
    {
        Vector<TicketFavorite> favorites = loadFavorites();

        // Delete the whole stuff
        for (int i = 0; i < favorites.size(); i++) {
            TicketFavorite tifav = favorites.elementAt(i);
            // Details of every indexed favorite are deleted first; then an index with count 0 is
            // written.
            tifav.delete(context);
        }
        favorites.removeAllElements();
        saveFavorites(favorites);
    }

    // Callback of 'de.talnolor.main.UrlActionListener' before 'handleUrl' calls
    // Resets the answers array for ticket data
    @Override
    public void onUpdate()
    {
        answers = new String[5];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = null;
        }
        // Clearing the flag here means only the onClose check of the current parse decides whether
        // it failed.
        parseError = false;
    }

    // Callback of 'de.talnolor.main.UrlActionListener' for 'handleUrl' calls
    // Fills answers array for ticket data
    @Override
    public boolean handleUrl(String url, Hashtable args, boolean iscommand, String data)
    {
        // Key
        if ("favdata".equals(url)) {
            // The key comes from the "code" argument of the favdata element, not from its text
            // data.
            Object value = args.get("code");
            if (value != null) {
                answers[0] = value.toString();
            }
            return false;
        }

        // Maintitle
        if ("mainline".equals(url)) {
            answers[1] = data;
            return false;
        }

        // Subtitle
        if ("subline".equals(url)) {
            answers[2] = data;
            return false;
        }

        // Primary data
        if ("textview".equals(url)) {
            answers[3] = data;
            return false;
        }

        // Secondary data
        if ("intdata".equals(url)) {
            // intdata with text stores it as secondary data; without text the method returns true,
            // the only case where it does. The closing "/intdata" element can also supply the
            // text, so the secondary data may come from either element.
            if (data != null) {
                answers[4] = data;
            } else {
                return true;
            }
            return false;
        }
        if ("/intdata".equals(url)) {
            if (data != null) {
                answers[4] = data;
            }
            return false;
        }

        // Unrecognized elements are ignored.
        return false;
    }

    // Callback of 'de.talnolor.main.UrlActionListener' after 'handleUrl' calls
    // Validate if data seems to be valid ticket data
    @Override
    public void onClose()
    {
        // Check for error
        if (answers[0] == null || answers[0].length() == 0 ||
            answers[1] == null || answers[1].length() == 0 ||
            answers[3] == null || answers[3].length() == 0) {
            parseError = true;
            return;
        }
    }

    private final int touchFavorite(String key)
    {
        // Store choices
        long tmTimestamp = System.currentTimeMillis();
        int fposrem = -1;

        // Check if the current fav is already set
        Vector<TicketFavorite> favorites = loadFavorites();
        int finpos = 0;
        for (; finpos < favorites.size(); finpos++) {
            TicketFavorite favorite = favorites.elementAt(finpos);
            // A null key never matches, so nothing is updated, added or saved, and -1 is returned.
            if (key != null && favorite.getKey().equals(key)) {
                favorite.setCount(favorite.getCount() + 1);
                favorite.setTimestamp(tmTimestamp);
                break;
            }
        }
        // Running off the end of the loop means the key was not found, which is marked as -1.
        if (finpos >= favorites.size()) {
            finpos = -1;
        }

        // Add the favorite if it is not set yet
        if (key != null && finpos < 0) {
            TicketFavorite tmpFavorite = new TicketFavorite();
            tmpFavorite.setKey(key);
            tmpFavorite.setCount(1);
            tmpFavorite.setTimestamp(tmTimestamp);
            // A new key is appended at the end with count 1 and then bubbles up like an existing
            // one.
            finpos = favorites.size();
            favorites.addElement(tmpFavorite);
        }

        // Check if favorite place needs to be updated
        if (key != null && finpos >= 0) {

            // Automatically move favorite
            while (finpos >= 1) {
                TicketFavorite fvcur = favorites.elementAt(finpos);
                TicketFavorite fvprev = favorites.elementAt(finpos - 1);
                if (fvprev.getCount() < fvcur.getCount() ||
                    (fvprev.getCount() == fvcur.getCount() && fvprev.getTimestamp() < fvcur.getTimestamp())) {

                    // Replace
                    favorites.setElementAt(fvprev, finpos);
                    favorites.setElementAt(fvcur, finpos - 1);

                    // Moving up from position 10 pushes the predecessor from position 9 to 10,
                    // outside the ten kept entries, so that predecessor's details are deleted.
                    if (finpos == 10) {
                        fvprev.delete(context);
                    }

                    finpos--;
                } else {
                    break;
                }
            }

            // Store return value
            fposrem = finpos;

            // Delete entry, if it is not contained in the shown 10 entries
            if (favorites.size() > 10) {
                if (fposrem == favorites.size() - 1) {
                    favorites.removeElementAt(favorites.size() - 2);
                    fposrem = favorites.size() - 1;
                } else {
                    favorites.removeElementAt(favorites.size() - 1);
                }
            }

            // Save choices
            saveFavorites(favorites);
        }

        return fposrem;
    }

    /**
     * Returns the stored index entries in saved order, or an empty vector when record 1 is empty.
     * Any failure is rethrown as a RuntimeException whose message is the localized load error
     * followed by the cause.
     */
    private final Vector<TicketFavorite> loadFavorites()
    {
        // Load persistent store
        Vector<TicketFavorite> tmpfavorites = new Vector<TicketFavorite>();
        RecordStore favstore = null;
        ByteArrayInputStream tmpfavstream = null;
        DataInputStream tmpfavinpstream = null;
        try {
            // Load favorites
            favstore = RecordStore.openRecordStore(context.getContext(), "TicketFavoriteList", true);

            // Init if needed
            if (favstore.getNumRecords() == 0) {
                // A new or empty store gets one empty record, so the getRecord(1) below has
                // something to read.
                favstore.addRecord(null, 0, 0);
            }

            // Retrieve data
            byte [] favcache = favstore.getRecord(1);
            if (favcache != null && favcache.length > 0) {
                tmpfavstream = new ByteArrayInputStream(favcache);
                tmpfavinpstream = new DataInputStream(tmpfavstream);

                // Read favorites
                for ( int finsize = tmpfavinpstream.readInt(); finsize > 0; finsize-- ) {
                    TicketFavorite fv = new TicketFavorite();
                    fv.read(tmpfavinpstream);
                    tmpfavorites.addElement(fv);
                }
            }
        }
        catch (Exception e) {
            throw new RuntimeException
                (context.getContext().getResources().getString(es.treenovum.desktop_app.ui.R.string.haf_ticketlang_favs_err_load) + ": " + e);
        }
        finally {
            try {
                // Each close has its own try, so a stream that was never opened or fails to close
                // does not prevent the store from being closed.
                tmpfavinpstream.close();
            }
            catch (Exception e) {
            }

            try {
                tmpfavstream.close();
            }
            catch (Exception e) {
            }

            try {
                favstore.closeRecordStore();
            }
            catch (Exception e) {
            }
        }

        return tmpfavorites;
    }

    /**
     * Writes the same layout that loadFavorites reads, an int count followed by each entry,
     * replacing record 1 completely. Failures are rethrown with the localized save error.
     */
    private final void saveFavorites(Vector<TicketFavorite> favorites)
    {
        // Persistent Store
        RecordStore favstore = null;
        ByteArrayOutputStream tmpfavstream = null;
        DataOutputStream tmpfavoutstream = null;
        try {
            // Save Favorites
            favstore = RecordStore.openRecordStore(context.getContext(), "TicketFavoriteList", true);

            // Init if needed
            if (favstore.getNumRecords() == 0) {
                favstore.addRecord(null, 0, 0);
            }

            // Save favorites
            tmpfavstream = new ByteArrayOutputStream();
            tmpfavoutstream = new DataOutputStream(tmpfavstream);
            tmpfavoutstream.writeInt(favorites.size());
            for (int i = 0; i < favorites.size(); i++) {
                TicketFavorite fv = favorites.elementAt(i);
                fv.write(tmpfavoutstream);
            }
            tmpfavoutstream.flush();
            byte [] tmpfavcache = tmpfavstream.toByteArray();
            favstore.setRecord(1, tmpfavcache, 0, tmpfavcache.length);
        }
        catch (Exception e) {
            throw new RuntimeException
                (context.getContext().getResources().getString(es.treenovum.desktop_app.ui.R.string.haf_ticketlang_favs_err_save) + ": " + e);
        }
        finally {
            try {
                tmpfavoutstream.close();
            } catch (Exception e) {
            }
            try {
                tmpfavstream.close();
            } catch (Exception e) {
            }
            try {
                favstore.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }
}
