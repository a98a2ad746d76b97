/*
 * Pushes the home location, take-me-there items and favorite history to the watch as data items
 * through the shared WearMessenger, and removes them by deleting their URIs. init creates the one
 * instance and getInstance returns it, so init must run before any use; later init calls keep the
 * first context. Each item's path is built from its name, so sending an item with the same name
 * replaces the earlier one. syncAll clears each group before sending it again, with one-second
 * pauses between the steps.
 */
package de.talnolor.wear;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.PutDataMapRequest;

import de.talnolor.app.AppPreferences;
import de.talnolor.app.MainConfig;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.Itinerary;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.json.ConnectionJson;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.utils.Clock;
import de.talnolor.utils.StringUtils;
import de.talnolor.utils.TakeMeThereIcons;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Utility class to sync user data into a wearable app
 */
public class WearDataSync {
	/**
	 * Set only by the first init call; getInstance returns null until then.
	 */
	@SuppressLint("StaticFieldLeak")
	private static WearDataSync instance;

	private Context context;
	/**
	 * The first entry marks the home item, which is sent as the home location rather than as a
	 * take-me-there item. The array is empty when take-me-there is disabled, which turns that
	 * check off.
	 */
	private String[] iconIds;

	private WearDataSync(Context context) {
		this.context = context;
		if (MainConfig.getInstance().isTakeMeThereEnabled()) {
			iconIds = context.getResources().getStringArray(R.array.haf_takemethere_icon_ids);
		} else {
			iconIds = new String[0];
		}
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new WearDataSync(context);
		}
	}

	public static WearDataSync getInstance() {
		return instance;
	}

	public void sendTakeMeThereItem(final TakeMeThereItem itemIn, @Nullable final ResultCallback<com.google.android.gms.wearable.DataItem> callback) {
		if (iconIds != null && iconIds.length > 0) {
			String iconId = itemIn.getIconId();
			// For example, with icon IDs {"home", …}, an item whose icon ID is "home" goes to
			// /talnolor/home_loc, and any other item goes to /talnolor/takemethere/<name>.
			if (iconId != null && iconId.equals(iconIds[0])) {
				sendHomeLocation(itemIn.getLocation(), callback);
				return;
			}
		}

		Drawable iconDrawable = new TakeMeThereIcons(context).getIcon(itemIn);
		Bitmap iconBitmap = null;
		if (iconDrawable instanceof BitmapDrawable) {
			iconBitmap = ((BitmapDrawable) iconDrawable).getBitmap();
		} else {
			// Only a bitmap icon can become an asset, so any other drawable, including null,
			// throws before anything is sent.
			throw new ClassCastException("Expected BitmapDrawable for TakeMeThereItem");
		}

		GeoLocation location = itemIn.getLocation();
		String title = itemIn.getName();

		PutDataMapRequest req = PutDataMapRequest.create("/talnolor/takemethere/" + itemIn.getName());
		com.google.android.gms.wearable.DataMap dataMap = req.getDataMap();
		dataMap.putLong("system", System.currentTimeMillis());
		dataMap.putString("item_name", title);
		// The position is the item's index in the manager's current list, or -1 if the item is not
		// in it.
		dataMap.putInt("item_pos", TakeMeThereManager.getInstance().getItems().indexOf(itemIn));

		// The location fields are left out when the item has no location.
		if (location != null) {
			dataMap.putString("location_name", location.getName());
			dataMap.putByteArray("location", location.toBytes());
		}

		if (iconBitmap != null) {
			dataMap.putAsset("item_bitmap", bitmapToAsset(iconBitmap));
		}

		// An urgent put is delivered right away instead of being batched.
		req.setUrgent();

		WearMessenger.getInstance(context).sendDataItem(req, callback);
	}

	public void sendTakeMeThereRoute(String routeName, String skipIcon, @Nullable final ResultCallback<Integer> callback) {
		// Removing the home item clears the home location instead of a take-me-there path.
		if (iconIds != null && iconIds.length > 0 && skipIcon != null && skipIcon.equals(iconIds[0])) {
			clearHomeLocation(callback);
			return;
		}

		Uri deleteUri = new Uri.Builder()
				.scheme("wear")
				.path("/talnolor/takemethere/" + routeName)
				.build();

		// false deletes only this exact path, not paths that start with it.
		WearMessenger.getInstance(context).sendUri(deleteUri, false, callback);
	}

	public void sendTakeMeThereAll(@Nullable final ResultCallback<Integer> callback) {
		Uri deleteUri = new Uri.Builder()
				.scheme("wear")
				.path("/talnolor/takemethere")
				.build();

		// true deletes every item whose path starts with /talnolor/takemethere, so all items go in
		// one request.
		WearMessenger.getInstance(context).sendUri(deleteUri, true, callback);
	}

	public void sendAllTakeMeThere(@Nullable final ResultCallback<com.google.android.gms.wearable.DataItem> callback) {
		TakeMeThereManager tmtManager = TakeMeThereManager.getInstance();
		// Nothing is sent when the manager has no instance.
		if (tmtManager == null)
			return;

		// Each item is a separate put with the same callback, so that callback can run once per
		// item.
		for (int i = 0; i < tmtManager.getItemCount(); i++) {
			sendTakeMeThereItem(tmtManager.getItem(i), callback);
		}
	}

	public void sendHistoryItem(final HistoryItem<GeoLocation> itemIn, @Nullable final ResultCallback<com.google.android.gms.wearable.DataItem> callback) {
		GeoLocation location = itemIn.getData();
		String title = location.getName();

		// The path uses the location name, so two entries with the same name write to the same
		// item.
		PutDataMapRequest req = PutDataMapRequest.create("/talnolor/history/" + title);
		com.google.android.gms.wearable.DataMap dataMap = req.getDataMap();

		long currentMillis = Clock.getInstance().currentTimeMillis();
		dataMap.putLong("system", currentMillis);
		// item_pos is the age in whole seconds, based on Clock. For example, now = 1,000,000 ms
		// and a timestamp of 400,000 ms give 1000 − 400 = 600.
		dataMap.putString("item_name", title);
		//item position is time, 0 is newest
		dataMap.putInt("item_pos", (int) ((currentMillis / 1000) - itemIn.getTimestamp() / 1000));

		dataMap.putByteArray("location", location.toBytes());

		req.setUrgent();

		WearMessenger.getInstance(context).sendDataItem(req, callback);
	}

	public void sendHistoryRemoval(String routeName, @Nullable final ResultCallback<Integer> callback) {
		Uri deleteUri = new Uri.Builder()
				.scheme("wear")
				.path("/talnolor/history/" + routeName)
				.build();

		WearMessenger.getInstance(context).sendUri(deleteUri, false, callback);
	}

	public void sendHistory(@Nullable final ResultCallback<com.google.android.gms.wearable.DataItem> callback) {
		List<HistoryItem<GeoLocation>> history = FavoriteManager.getHistory().getEntries();

		for (int i = 0; i < history.size(); i++) {
			HistoryItem<GeoLocation> tme = history.get(i);

			// Only favorites are sent; other history entries stay on the phone.
			if (!tme.isFavorite()) continue;

			sendHistoryItem(tme, callback);
		}
	}

	public void clearHistory(@Nullable final ResultCallback<Integer> callback) {
		Uri deleteUri = new Uri.Builder()
				.scheme("wear")
				.path("/talnolor/history")
				.build();

		// The prefix delete removes every history item in one request.
		WearMessenger.getInstance(context).sendUri(deleteUri, true, callback);
	}

	public void sendHomeLocation(GeoLocation loc, @Nullable final ResultCallback<com.google.android.gms.wearable.DataItem> callback) {
		PutDataMapRequest req = PutDataMapRequest.create("/talnolor/home_loc");
		com.google.android.gms.wearable.DataMap dataMap = req.getDataMap();

		dataMap.putLong("system", System.currentTimeMillis());
		// A null loc throws here, before any request is made.
		dataMap.putByteArray("homelocbytes", loc.toBytes());
		dataMap.putString("homelocname", loc.getName());

		req.setUrgent();

		WearMessenger.getInstance(context).sendDataItem(req, callback);
	}

	public void clearHomeLocation(@Nullable final ResultCallback<Integer> callback) {
		Uri deleteUri = new Uri.Builder()
				.scheme("wear")
				.path("/talnolor/home_loc")
				.build();

		WearMessenger.getInstance(context).sendUri(deleteUri, false, callback);
	}

	public void sendDashboardConnection(@NonNull Itinerary connection, @Nullable final ResultCallback<com.google.android.gms.wearable.DataItem> callback) {
		PutDataMapRequest req = PutDataMapRequest.create("/talnolor/dashboard/connection_phone");
		com.google.android.gms.wearable.DataMap dataMap = req.getDataMap();

		// The connection is serialized to JSON and encoded to bytes, the same form that
		// DashboardConnectionCallback decodes and compares by token.
		byte[] connectionData = StringUtils.encode(ConnectionJson.serialize(connection));
		dataMap.putByteArray("dashboard_connection", connectionData);

		req.setUrgent();

		dataMap.putLong("system", System.currentTimeMillis());

		WearMessenger.getInstance(context).sendDataItem(req, callback);
	}

	public void subscribeDashboardConnection(@NonNull Itinerary connection, @Nullable final ResultCallback<com.google.android.gms.wearable.DataItem> callback) {
		final WearMessenger messengerInstance = WearMessenger.getInstance(context);

		// The current phone-side dashboard item is looked up once. DashboardConnectionCallback
		// rewrites it with this connection only when the stored token matches.
		messengerInstance.findNodeForPath(
				"/talnolor/dashboard/connection_phone",
				new DashboardConnectionCallback(this, connection, messengerInstance, callback));
	}

	private Asset bitmapToAsset(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		return Asset.createFromBytes(bos.toByteArray());
	}

	/**
	 * Must run off the main thread, because the four pauses sleep for about four seconds in all.
	 * It also needs init to have run, since every step goes through getInstance.
	 */
	@WorkerThread
	public static void syncAll() {
		//sync home/pt
		GeoLocation homePt = null;
		// The home point comes from preferences when that feature is on. Otherwise the first
		// take-me-there item stands in, if take-me-there is enabled and has items.
		if (MainConfig.getInstance().isHomeLocationEnabled()) {
			homePt = AppPreferences.getInstance().getHome();
		} else if (MainConfig.getInstance().isTakeMeThereEnabled() && TakeMeThereManager.getInstance().getItemCount() > 0) {
			homePt = TakeMeThereManager.getInstance().getItem(0).getLocation();
		}

		//home preference first
		if (homePt == null) {
			// With no home point, any home item already on the watch is removed.
			WearDataSync.getInstance().clearHomeLocation(null);
		} else {
			WearDataSync.getInstance().sendHomeLocation(homePt, null);
		}

		pauseBetweenSyncs();

		//take me there items
		WearDataSync.getInstance().sendTakeMeThereAll(null);

		pauseBetweenSyncs();

		// All take-me-there items were deleted just before, so renamed or removed items do not
		// linger after this resend.
		WearDataSync.getInstance().sendAllTakeMeThere(null);

		pauseBetweenSyncs();

		//history
		WearDataSync.getInstance().clearHistory(null);

		pauseBetweenSyncs();

		// Only favorites are sent again after the history prefix delete, so non-favorite history
		// on the watch is gone after a sync.
		WearDataSync.getInstance().sendHistory(null);
	}

	private static void pauseBetweenSyncs() {
		try
		{
			// The calls above only start asynchronous requests, so this one-second sleep is the
			// only spacing between a delete and the puts that follow. An interrupt cuts the pause
			// short and is swallowed, and the sync carries on.
			Thread.sleep(1000, 0);
		}
		catch (InterruptedException e) { }
	}
}
