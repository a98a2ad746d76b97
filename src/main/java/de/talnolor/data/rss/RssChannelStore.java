/*
 * Persists RSS channels, their items and their images in the rsschannels, rssitems and images
 * tables, and keeps per-channel push state in the "rss_push" preferences, keyed by each channel's
 * push id, which the channel holds in its build-date field. Reads go through one LEFT OUTER JOIN
 * query built by buildQuery. Its rows, one per channel-item pair, are folded back into channels by
 * fillChannels or queryChannel through readChannel and readItem. Writes turn channel and item
 * fields into column values, saving an image first so the channel or item row can refer to its
 * key. Database methods take a handle from the shared RssDatabase and return it with closeDatabase
 * when done.
 */
package de.talnolor.data.rss;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.ItemSet;
import de.talnolor.data.rss.database.RssDatabase;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.Preferences;
import de.talnolor.utils.CursorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;

public class RssChannelStore {

    /**
     * Shared helper obtained from RssDatabase.getInstance; the static methods fetch that same
     * instance from a Context instead of using this field.
     */
    private final RssDatabase dbHelper;

    public RssChannelStore(Context context) {
        this.dbHelper = RssDatabase.getInstance(context);
    }

    /**
     * Keep channels still in sync
     *
     * @param channels Expected list of channels
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public static void deleteChannelsNotIn(@NonNull Context context, @NonNull List<RssChannel> channels) {
        // Locking on the class serialises concurrent calls of this static prune, so the two
        // deletes of one call do not interleave with another call's.
        synchronized (RssChannelStore.class) {
            SQLiteDatabase wdb = RssDatabase.getInstance(context).openDatabase();
            // Nothing can be deleted through a read-only handle, so the handle is returned and the
            // prune is skipped.
            if (wdb.isReadOnly()) {
                RssDatabase.getInstance(context).closeDatabase(wdb);
                return;
            }

            // Builds a comma-separated list of SQL-quoted channel ids, e.g. ids a and b become
            // 'a','b', which serves as the NOT IN list for both tables.
            StringBuilder ids = new StringBuilder();
            for (RssChannel channel : channels) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(DatabaseUtils.sqlEscapeString(String.valueOf(channel.getUrl())));
            }

            try {
                // Channels are matched on their id column and items on their channel column; both
                // hold RssChannel.getUrl() values.
                wdb.execSQL(String.format(Locale.US, DELETE_CHANNELS_NOT_WITH_ID, "rsschannels", "id", ids.toString()));
                wdb.execSQL(String.format(Locale.US, DELETE_ITEMS_NOT_WITH_CHANNEL, "rssitems", "channel", ids.toString()));
            } catch (IllegalStateException ignored) {
                // the database may already have been closed
            }

            RssDatabase.getInstance(context).closeDatabase(wdb);
        }
    }

    @SuppressLint("NewApi")
    @NonNull
    public List<RssChannel> getChannels() {
        List<RssChannel> channelList = new ArrayList<>();

        SQLiteDatabase rdb = this.dbHelper.openDatabase();
        // Try-with-resources closes the cursor before the finally block returns the database
        // handle.
        try (Cursor cursor = rdb.rawQuery(allChannelsQuery(), null)) {
            fillChannels(channelList, cursor);
        } finally {
            this.dbHelper.closeDatabase(rdb);
        }

        return channelList;
    }

    /**
     * The rows arrive ordered by channel list position, then item list position. Each channel
     * appears once per item, or once with null item columns when it has none. The map from
     * channel_id to the channel built from its first row makes later rows only add items, so the
     * result holds each channel once, in first-seen order.
     */
    private void fillChannels(List<RssChannel> rssChannels, Cursor cursor) {
        if (cursor.moveToFirst()) {
            Map<String, RssChannel> channelIdMap = new HashMap<>();
            do {
                String id;
                try {
                    id = cursor.getString(cursor.getColumnIndexOrThrow("channel_id"));
                } catch (Exception e) {
                    // A row whose id column cannot be read is skipped; a continue inside do-while
                    // still advances through moveToNext.
                    continue;
                }

                RssChannel channel = channelIdMap.get(id);

                if (channel == null) {
                    channel = readChannel(cursor);
                    channelIdMap.put(id, channel);
                    rssChannels.add(channel);
                }

                try {
                    String guid = cursor.getString(cursor.getColumnIndexOrThrow("item_guid"));
                    // A null guid means the outer join found no item, so the channel is kept
                    // without adding one.
                    if (guid == null) {
                        continue;
                    }
                } catch (Exception e) {
                    continue;
                }

                RssItem item = readItem(channel, cursor);
                channel.addItem(item);

            } while (cursor.moveToNext());
        }
    }

    @NonNull
    private String allChannelsQuery() {
        return buildQuery(null);
    }

    @NonNull
    private String buildQuery(@Nullable String pushId, String... ids) {
        // Each %N$s takes the N-th argument of the format call below, e.g. %1$s becomes id and
        // %19$s becomes rsschannels; several indices carry the same column name, as 3 and 8 are
        // both url. A new column needs a new argument appended at the end and referenced by its
        // index, since inserting one would shift every later placeholder. The images table is
        // joined twice under two aliases, once for the channel icon and once for the item image.
        String query = "SELECT "
                + "c.%3$s AS channel_url, "
                + "c.%27$s AS channel_link, "
                + "c.%4$s AS channel_subscribable, "
                + "c.%5$s AS channel_automatic_display, "
                + "c.%6$s AS channel_description, "
                + "c.%7$s AS channel_list_position, "
                + "c.%26$s AS channel_pubdate, "
                + "c.%1$s AS channel_id, "
                + "c.%2$s AS channel_name, "
                + "c.%28$s AS channel_has_unread, "
                + "c.%29$s AS channel_autoSubscribed, "
                + "c.%30$s AS channel_hasSubscribed, "
                + "channel_icon.%23$s AS channel_icon_id, "
                + "channel_icon.%8$s AS channel_icon_url, "
                + "channel_icon.%9$s AS channel_icon_external_url, "
                + "channel_icon.%10$s AS channel_icon_data, "
                + "c.%11$s AS channel_push_id, "
                + "i.%12$s AS item_guid, "
                + "i.%14$s AS item_title, "
                + "i.%15$s AS item_link, "
                + "i.%16$s AS item_description, "
                + "i.%17$s AS item_pubdate, "
                + "item_image.%23$s AS item_image_data_id, "
                + "item_image.%8$s AS item_image_url, "
                + "item_image.%9$s AS item_image_external_url, "
                + "item_image.%10$s AS item_image_data, "
                + "i.%18$s AS item_category, "
                + "i.%25$s AS item_read_date "
                + "FROM %19$s c "
                + "LEFT OUTER JOIN %20$s i ON c.%1$s = i.%13$s "
                + "LEFT OUTER JOIN %21$s channel_icon ON c.%22$s = channel_icon.%23$s "
                + "LEFT OUTER JOIN %21$s item_image ON i.%24$s = item_image.%23$s ";

        query = String.format(Locale.US, query,
                "id",
                "name",
                "url",
                "subscribable",
                "automatic_display",
                "description",
                "list_position",
                "url",
                "external_url",
                "data",
                "pushId",
                "guid",
                "channel",
                "title",
                "link",
                "description",
                "pubdate",
                "category",
                "rsschannels",
                "rssitems",
                "images",
                "icon",
                "_id",
                "image",
                "read_date",
                "pubdate",
                "link",
                "hasUnread",
                "autoSubscribed",
                "hasSubscribed"
        );

        // If ids are specified, add them as filter to the query:
        if (ids.length > 0) {
            StringBuilder placeholders = new StringBuilder();
            for (String id : ids) {
                if (placeholders.length() > 0) {
                    placeholders.append(",");
                }
                placeholders.append(DatabaseUtils.sqlEscapeString(String.valueOf(id)));
            }
            // Ids are SQL-quoted and inlined, e.g. ids x and y give WHERE c.id in ('x','y').
            query += String.format(Locale.US, WHERE_CHANNEL_ID_IN, "id", placeholders.toString());
        }

        // If a pushId is specified, add the filter as a query part:
        if (pushId != null) {
            // After an id filter the push id condition is joined with AND; otherwise it opens its
            // own WHERE. The templates carry the spaces around these keywords.
            if (ids.length > 0) {
                query += "AND";
            } else {
                query += "WHERE";
            }
            query += String.format(Locale.US, WHERE_PUSH_ID_EQUALS, "pushId", DatabaseUtils.sqlEscapeString(pushId));
        }

        // ORDER always comes last:
        query += String.format(Locale.US, ORDER_BY_PRIO_DESC, "list_position", "list_position");
        return query;
    }

    /**
     * Writes the channel row first, then replaces all of its item rows.
     */
    public void saveChannel(@NonNull RssChannel channel) {
        upsertChannel(channel);
        saveChannelItems(channel);
    }

    /**
     * Field-to-column mapping: getUrl is the id, getDescription the feed url, getCopyright the
     * description, getBuildDate the pushId, isSubscribed hasUnread, isPendingSync autoSubscribed
     * and isSynced hasSubscribed; readChannel reads them back the same way.
     */
    public void upsertChannel(@NonNull RssChannel channel) {
        SQLiteDatabase sdb = this.dbHelper.openDatabase();
        try {
            ContentValues channelValues = new ContentValues();
            channelValues.put("id", channel.getUrl());
            channelValues.put("name", channel.getTitle());
            channelValues.put("link", channel.getLink());
            channelValues.put("url", channel.getDescription());
            channelValues.put("subscribable", channel.isEnabled());
            channelValues.put("automatic_display", channel.isAutoRefresh());
            channelValues.put("description", channel.getCopyright());
            channelValues.put("pubdate", channel.getLastModified());
            channelValues.put("list_position", channel.getPriority());
            channelValues.put("pushId", channel.getBuildDate());
            channelValues.put("hasUnread", channel.isSubscribed());
            channelValues.put("autoSubscribed", channel.isPendingSync());
            channelValues.put("hasSubscribed", channel.isSynced());

            // An icon without a key of its own is saved under the channel id, and the icon column
            // is set only when the image was actually saved.
            if (saveImage(channel.getImage(), channel.getUrl())) {
                channelValues.put("icon", channel.getImage().getAltText());
            }

            // CONFLICT_REPLACE deletes a row with a conflicting key and inserts this one, so
            // columns not put above, such as icon when no image was saved, do not carry over from
            // the old row.
            sdb.insertWithOnConflict("rsschannels", null, channelValues, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            dbHelper.closeDatabase(sdb);
        }
    }

    private void saveChannelItems(@NonNull RssChannel channel) {
        SQLiteDatabase sdb = this.dbHelper.openDatabase();
        try {
            // All existing items of the channel are deleted first, so items dropped from the
            // channel do not survive. Each item is then inserted with its index as list_position,
            // the column the read query orders items by.
            sdb.execSQL(String.format(Locale.US, DELETE_ITEMS_FOR_CHANNEL_ID, "rssitems",
                    "channel", DatabaseUtils.sqlEscapeString(String.valueOf(channel.getUrl()))));

            for (int i = 0; i < channel.getItemCount(); i++) {
                RssItem item = channel.getItem(i);
                insertItem(item, i);
            }
        } finally {
            dbHelper.closeDatabase(sdb);
        }
    }

    /**
     * Stores one item under its channel's id. The item image is saved first, keyed by the item id
     * when it has no key of its own. itemIndex becomes list_position.
     */
    public void insertItem(@NonNull RssItem item, int itemIndex) {
        ContentValues itemValues = new ContentValues();
        itemValues.put("channel", item.getChannel().getUrl());
        itemValues.put("title", item.getTitle());
        itemValues.put("link", item.getLink());
        itemValues.put("description", item.getDescription());
        itemValues.put("guid", item.getID());
        itemValues.put("pubdate", item.getPubDate());

        if (saveImage(item.getImage(), item.getID())) {
            itemValues.put("image", item.getImage().getAltText());
        }

        itemValues.put("category", item.getCategory());
        itemValues.put("read_date", item.getVisitDate());
        itemValues.put("list_position", itemIndex);

        SQLiteDatabase sdb = this.dbHelper.openDatabase();
        try {
            sdb.insertWithOnConflict("rssitems", null, itemValues, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            this.dbHelper.closeDatabase(sdb);
        }
    }

    public void markItemRead(@NonNull RssItem item) {
        // Recording the newest received push time first stops hasNewPushItems from reporting this
        // channel's current push messages as new.
        String pushId = item.getChannel().getBuildDate();
        if (!TextUtils.isEmpty(pushId)) {
            updatePushTimestamp(pushId);
        }

        ContentValues values = new ContentValues();
        values.put("read_date", item.getVisitDate());

        SQLiteDatabase sdb = this.dbHelper.openDatabase();
        try {
            sdb.update("rssitems", values, "guid=?", new String[]{item.getID()});

            // The channel keeps its unread flag only while it still has unread items.
            RssChannel cachedChannel = item.getChannel();
            cachedChannel.setSubscribed(cachedChannel.getUnreadCount() > 0);
            values.clear();
            values.put("hasUnread", cachedChannel.isSubscribed());
            // The channel row is matched by id, the column that holds getUrl().
            sdb.update("rsschannels", values, "id=?", new String[]{cachedChannel.getUrl()});
        } finally {
            this.dbHelper.closeDatabase(sdb);
        }
    }

    /**
     * Stores an image row keyed by its alt text, which defaults to defaultAltText when unset, and
     * returns whether anything was written. It returns false, touching nothing, only when the
     * image has no content.
     */
    public boolean saveImage(@NonNull RssImage image, String defaultAltText) {
        if (!image.hasContent()) {
            return false;
        }

        if (image.getAltText() == null) {
            image.setAltText(defaultAltText);
        }

        ContentValues imageValues = new ContentValues();
        imageValues.put("_id", image.getAltText());

        // Only non-null fields are put, so on the update path below the existing columns stay
        // unchanged wherever this image has nothing.
        if (image.getUrl() != null) {
            imageValues.put("url", image.getUrl());
        }

        if (image.getCaption() != null) {
            imageValues.put("external_url", image.getCaption());
        }

        if (image.getData() != null) {
            imageValues.put("data", image.getData());
        }

        SQLiteDatabase sdb = this.dbHelper.openDatabase();
        try {
            // insertOrThrow raises SQLException when the row cannot be inserted, for instance when
            // the key already exists. The fallback then updates the row with that key, leaving out
            // the key column itself.
            sdb.insertOrThrow("images", null, imageValues);
        } catch (SQLException e) {
            imageValues.remove("_id");
            sdb.update("images", imageValues, "_id=?", new String[]{image.getAltText()});
        } finally {
            this.dbHelper.closeDatabase(sdb);
        }

        return true;
    }

    @Nullable
    public RssChannel getChannelById(@NonNull String channelId) {
        // The id becomes the only id filter, so every row belongs to that one channel.
        String query = buildQuery(null, channelId);
        return queryChannel(query);
    }

    @Nullable
    public RssChannel getChannelByPushId(@NonNull String pushId) {
        // No ids are passed, so the push id condition opens the WHERE clause.
        String query = buildQuery(pushId);
        return queryChannel(query);
    }

    /**
     * Builds the channel from the first row and attaches an item for each row whose guid is not
     * null; returns null when no row matches.
     */
    @SuppressLint("NewApi")
    @Nullable
    private RssChannel queryChannel(String query) {
        RssChannel channel = null;
        SQLiteDatabase rdb = dbHelper.openDatabase();
        try (Cursor cursor = rdb.rawQuery(query, null)) {
            if (cursor.moveToFirst()) {
                // Read the channel:
                channel = readChannel(cursor);

                do {
                    String guid = cursor.getString(cursor.getColumnIndexOrThrow("item_guid"));
                    if (guid != null) {
                        RssItem item = readItem(channel, cursor);
                        channel.addItem(item);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            this.dbHelper.closeDatabase(rdb);
        }
        return channel;
    }

    private static RssChannel readChannel(Cursor cursor) {
        // The constructor takes name, feed url and id, with "" given to CursorUtils.getString as
        // the fallback for the url.
        RssChannel channel = new RssChannel(
                cursor.getString(cursor.getColumnIndexOrThrow("channel_name")),
                CursorUtils.getString(cursor, "channel_url", ""),
                cursor.getString(cursor.getColumnIndexOrThrow("channel_id")));

        // Optional columns go through CursorUtils, with the newly constructed channel's own value
        // as the fallback.
        channel.setLink(CursorUtils.getString(cursor, "channel_link", channel.getLink()));
        channel.setEnabled(CursorUtils.getBoolean(cursor, "channel_subscribable", channel.isEnabled()));
        channel.setAutoRefresh(CursorUtils.getBoolean(cursor, "channel_automatic_display", channel.isAutoRefresh()));
        channel.setCopyright(CursorUtils.getString(cursor, "channel_description", channel.getCopyright()));
        channel.setLastModified(cursor.getLong(cursor.getColumnIndexOrThrow("channel_pubdate")));
        channel.setPriority(cursor.getInt(cursor.getColumnIndexOrThrow("channel_list_position")));
        channel.setBuildDate(cursor.getString(cursor.getColumnIndexOrThrow("channel_push_id")));
        channel.setSubscribed(CursorUtils.getBoolean(cursor, "channel_has_unread", channel.isSubscribed()));
        channel.setPendingSync(CursorUtils.getBoolean(cursor, "channel_autoSubscribed", channel.isPendingSync()));
        channel.setSynced(CursorUtils.getBoolean(cursor, "channel_hasSubscribed", channel.isSynced()));
        // The icon is always set, even when the join found no image row, in which case its fields
        // are read from null columns.
        channel.setImage(readChannelIcon(cursor));
        return channel;
    }

    private static RssItem readItem(RssChannel channel, Cursor cursor) {
        RssItem item = new RssItem(channel);
        item.setID(cursor.getString(cursor.getColumnIndexOrThrow("item_guid")));
        item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("item_title")));
        item.setLink(cursor.getString(cursor.getColumnIndexOrThrow("item_link")));
        item.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("item_description")));
        item.setPubDate(cursor.getLong(cursor.getColumnIndexOrThrow("item_pubdate")));
        item.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("item_category")));
        item.setVisitDate(cursor.getLong(cursor.getColumnIndexOrThrow("item_read_date")));
        item.setImage(readItemImage(cursor));
        return item;
    }

    @NonNull
    private static RssImage readItemImage(@NonNull Cursor cursor) {
        // Alt text carries the images row key, the same value saveImage writes as _id.
        RssImage image = new RssImage();
        image.setAltText(cursor.getString(cursor.getColumnIndexOrThrow("item_image_data_id")));
        image.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("item_image_url")));
        image.setCaption(cursor.getString(cursor.getColumnIndexOrThrow("item_image_external_url")));
        image.setData(cursor.getBlob(cursor.getColumnIndexOrThrow("item_image_data")));
        return image;
    }

    @NonNull
    private static RssImage readChannelIcon(@NonNull Cursor cursor) {
        RssImage icon = new RssImage();
        icon.setAltText(cursor.getString(cursor.getColumnIndexOrThrow("channel_icon_id")));
        icon.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("channel_icon_url")));
        icon.setCaption(cursor.getString(cursor.getColumnIndexOrThrow("channel_icon_external_url")));
        icon.setData(cursor.getBlob(cursor.getColumnIndexOrThrow("channel_icon_data")));
        return icon;
    }

    /**
     * Counts channel rows whose pushId equals the quoted value; String.valueOf turns a null pushId
     * into the text null.
     */
    @SuppressLint("NewApi")
    public static boolean hasChannelWithPushId(Context context, @NonNull String pushId) {
        boolean hasChannel = false;

        String selectQuery = String.format(Locale.US, SELECT_WITH_PUSH_ID, "rsschannels",
                "pushId", DatabaseUtils.sqlEscapeString(String.valueOf(pushId)));
        SQLiteDatabase db = RssDatabase.getInstance(context).openDatabase();
        try (Cursor cursor = db.rawQuery(selectQuery, null)) {
            int cursorCount = cursor.getCount();
            hasChannel = cursorCount > 0;
        } finally {
            RssDatabase.getInstance(context).closeDatabase(db);
        }
        return hasChannel;
    }

    /**
     * True when at least one channel row has a push id that is neither NULL nor empty.
     */
    @SuppressLint("NewApi")
    public static boolean hasAnyPushChannel(Context context) {
        boolean hasChannel = false;

        String selectQuery = String.format(Locale.US, SELECT_NOT_NULL, "rsschannels",
                "pushId");
        SQLiteDatabase db = RssDatabase.getInstance(context).openDatabase();
        try (Cursor cursor = db.rawQuery(selectQuery, null)) {
            int cursorCount = cursor.getCount();
            hasChannel = cursorCount > 0;
        } finally {
            RssDatabase.getInstance(context).closeDatabase(db);
        }
        return hasChannel;
    }

    /**
     * Sets the unread flag on every channel row with this push id, without touching its items.
     */
    public static void markChannelUnread(Context context, @NonNull String pushId) {
        ContentValues values = new ContentValues();
        values.put("hasUnread", true);

        // This needs to be stored in the database:
        SQLiteDatabase db = RssDatabase.getInstance(context).openDatabase();
        try {
            db.update("rsschannels", values, "pushId=?", new String[]{pushId});
        } finally {
            RssDatabase.getInstance(context).closeDatabase(db);
        }
    }

    /**
     * Writes each channel's push messages to the rss_push preferences under keys prefixed with the
     * push id: .status, .count and, for each index i, .message.i, .received.i and .relevantdate.i.
     * The two dates are stored as millisecond strings, and loadPushStatus reads this same layout.
     */
    public static void savePushStatus(Context context, ItemSet is) throws JSONException {
        Preferences p = PreferenceStore.get("rss_push");

        RssChannelStore store = new RssChannelStore(context);
        List<RssChannel> channels = store.getChannels();

        for (RssChannel channel : channels) {
            String pushId = channel.getBuildDate();
            // Skips channels whose push id has no row in the channel table.
            if (!hasChannelWithPushId(context, pushId)) {
                // ignore
                continue;
            }
            // The ItemSet has nothing for this push id, so any keys already stored for it stay as
            // they were.
            if (is.getStatus(pushId) == null) {
                // ignore
                continue;
            }
            p.put(pushId + ".status", is.getStatus(pushId));
            p.put(pushId + ".count", "" + is.getMessageCount(pushId));
            for (int i = 0; i < is.getMessageCount(pushId); i++) {
                p.put(pushId + ".message." + i, is.getMessage(pushId, i));
                p.put(pushId + ".received." + i, "" + is.getReceivedDate(pushId, i).getTime());
                p.put(pushId + ".relevantdate." + i, "" + is.getRelevantDate(pushId, i).getTime());
            }
        }
    }

    /**
     * Rebuilds an ItemSet from the keys savePushStatus wrote. Without a .count key the message
     * list is empty; a count of 2 reads the message, received and relevantdate entries for indices
     * 0 and 1.
     */
    public static ItemSet loadPushStatus(String pushId) {
        Preferences p = PreferenceStore.get("rss_push");
        String status = p.get(pushId + ".status");
        String count = p.get(pushId + ".count");

        int messageCount = 0;
        if (count != null) {
            // Integer.valueOf throws NumberFormatException when the stored count is not a number.
            messageCount = Integer.valueOf(count);
        }

        Vector<DataEntry> messages = new Vector<>();
        for (int i = 0; i < messageCount; i++) {
            String msg = p.get(pushId + ".message." + i);
            long rcv = Long.valueOf(p.get(pushId + ".received." + i));
            long rel = Long.valueOf(p.get(pushId + ".relevantdate." + i));
            messages.add(new RssPushMessage(msg, new CurrentTime().setTime(rcv), new CurrentTime().setTime(rel)));
        }
        return new RssDataSource(status, messages);
    }

    /**
     * Returns true as soon as any push channel has a message received after its stored .timestamp,
     * e.g. stored 1000 and a message received at 1500. Channels without a push id are skipped, and
     * a missing timestamp counts as 0.
     */
    public static boolean hasNewPushItems(@NonNull Context context) {
        boolean hasItems = false;

        RssChannelStore channelStore = new RssChannelStore(context);
        try {
            List<RssChannel> channels = channelStore.getChannels();

            for (RssChannel channel : channels) {
                String pushId = channel.getBuildDate();

                if (TextUtils.isEmpty(pushId)) {
                    continue;
                }

                String lastTimeString = PreferenceStore.get("rss_push").get(pushId + ".timestamp");
                long lastTime = lastTimeString == null ? 0 : Long.valueOf(lastTimeString);

                ItemSet items = loadPushStatus(pushId);
                for (int i = 0; i < items.getMessageCount(pushId); i++) {
                    if (items.getReceivedDate(pushId, i).getTime() > lastTime) {
                        return true;
                    }
                }
            }
        } catch (JSONException ignored) {}
        // A JSONException from the ItemSet calls ends the scan, and the result stays false.
        return hasItems;
    }

    /**
     * Drops every key in rss_push and sets pushId to NULL on all channel rows, after which
     * hasAnyPushChannel returns false.
     */
    public void clearPushIds() {
        // Clear preferences from pushIds:
        PreferenceStore.get("rss_push").clear();

        ContentValues values = new ContentValues();
        values.putNull("pushId");

        SQLiteDatabase sdb = this.dbHelper.openDatabase();
        try {
            sdb.update("rsschannels", values, null, null);
        } finally {
            this.dbHelper.closeDatabase(sdb);
        }
    }

    /**
     * Stores the largest of the previous .timestamp and all received times, so the value never
     * moves backwards; previous 1000 with messages at 800 and 1500 stores 1500.
     */
    private void updatePushTimestamp(@NonNull String pushId) {
        try {
            Preferences preferences = PreferenceStore.get("rss_push");

            String lastTimeString = preferences.get(pushId + ".timestamp");
            long lastTime = lastTimeString == null ? 0 : Long.valueOf(lastTimeString);

            ItemSet items = loadPushStatus(pushId);
            for (int i = 0; i < items.getMessageCount(pushId); i++) {
                long timestamp = items.getReceivedDate(pushId, i).getTime();
                if (timestamp > lastTime) {
                    lastTime = timestamp;
                }
            }

            preferences.put(pushId + ".timestamp", Long.toString(lastTime));
        } catch (JSONException ignored) {}
    }

    /**
     * Templates filled with table and column names through String.format; callers quote any values
     * placed in them with sqlEscapeString.
     */
    private static final String SELECT_WITH_PUSH_ID = "SELECT * FROM %1$s WHERE %2$s=%3$s";
    private static final String SELECT_NOT_NULL = "SELECT * FROM %1$s WHERE %2$s IS NOT NULL AND %2$s != ''";
    private static final String DELETE_CHANNELS_NOT_WITH_ID = "DELETE FROM %1$s WHERE %2$s NOT IN (%3$s)";
    private static final String DELETE_ITEMS_NOT_WITH_CHANNEL = "DELETE FROM %1$s WHERE %2$s NOT IN (%3$s)";
    /**
     * The spaces at the edges keep these fragments apart from whatever the builder appends next.
     */
    private static final String WHERE_CHANNEL_ID_IN = "WHERE c.%1$s in (%2$s) ";
    private static final String WHERE_PUSH_ID_EQUALS = " c.%1$s = %2$s ";
    private static final String ORDER_BY_PRIO_DESC = "ORDER BY c.%1$s,i.%2$s";
    private static final String DELETE_ITEMS_FOR_CHANNEL_ID = "DELETE FROM %1$s WHERE %2$s=%3$s";
}
