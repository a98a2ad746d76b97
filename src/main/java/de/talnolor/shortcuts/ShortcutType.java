/*
 * Maps each shortcut kind to how its key is derived and how a stored candidate becomes a system
 * shortcut. The createKey overloads give the key a candidate is stored under, and return null when
 * the source lacks the fields a key needs. customize later reads that key or the candidate's
 * payload and rebuilds the request. It wraps the request in a ShortcutRequest that points back to
 * the key and this type, then hands it to fill for labels, icon and intent.
 */
package de.talnolor.shortcuts;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.support.annotation.Nullable;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;

import es.treenovum.desktop_app.ui.R;

/**
 * Kinds of dynamic shortcuts. Each kind builds its key from its source and fills a shortcut from a
 * stored candidate; customize returns false when the candidate can no longer be shown.
 */
public enum ShortcutType implements ShortcutCustomizer
{
	TAKE_ME_THERE
	{
		@Override
		public boolean customize(Context context, ShortcutCandidate candidate, ShortcutInfo.Builder builder)
		{
			// The key is the item id, so the candidate is matched by scanning the current items;
			// an item deleted since it was recorded is not found and falls through to false.
			for (TakeMeThereItem item : TakeMeThereManager.getInstance().getItems())
			{
				if (candidate.getKey().equals(createKey(item)) && item.getLocation() != null)
				{
					// Take-me-there candidates carry no payload, so the request is rebuilt from
					// the item with a fresh current time each time the shortcut is filled.
					ConnectionRequest request = new ConnectionRequest(null, item.getLocation(), new CurrentTime());
					ShortcutRequest shortcut = new ShortcutRequest(request).setTime(true).setDynamicShortcut(candidate.getKey(), this);
					return fill(context, builder, item.getName(), item.getName(), shortcut, R.mipmap.haf_icon_connection);
				}
			}
			return false;
		}
	},
	STATION_TABLE
	{
		@Override
		public boolean customize(Context context, ShortcutCandidate candidate, ShortcutInfo.Builder builder)
		{
			// The payload is the request serialized when the board was used; a null result or a
			// missing station rejects the candidate.
			StationBoardRequest request = BaseRequest.deserialize(StationBoardRequest.class, candidate.getPayload());
			if (request == null || request.getStation() == null)
			{
				return false;
			}
			ShortcutRequest shortcut = new ShortcutRequest(request).setTime(true).setSearch(true).setDynamicShortcut(candidate.getKey(), this);
			return fill(context, builder, shortcut.getDisplayName(), shortcut.getDisplayTitle(context), shortcut, R.mipmap.haf_icon_station);
		}
	},
	CONNECTION
	{
		@Override
		public boolean customize(Context context, ShortcutCandidate candidate, ShortcutInfo.Builder builder)
		{
			// Both ends are needed, the same fields createKey requires for this kind.
			ConnectionRequest request = ConnectionRequest.parse(candidate.getPayload());
			if (request == null || request.getStart() == null || request.getTarget() == null)
			{
				return false;
			}
			ShortcutRequest shortcut = new ShortcutRequest(request).setTime(true).setSearch(true).setDynamicShortcut(candidate.getKey(), this);
			return fill(context, builder, shortcut.getDisplayName(), shortcut.getDisplayTitle(context), shortcut, R.mipmap.haf_icon_connection);
		}
	};

	private static boolean fill(Context context, ShortcutInfo.Builder builder, @Nullable String shortLabel, String longLabel, ShortcutRequest shortcut, int icon)
	{
		// Without a short label the shortcut cannot be shown, and customize passes this false on.
		if (shortLabel == null || shortLabel.isEmpty())
		{
			return false;
		}
		// A missing long label falls back to the short one, e.g. short "Home" with long "" gives
		// "Home" for both.
		builder.setShortLabel(shortLabel)
				.setLongLabel(longLabel == null || longLabel.isEmpty() ? shortLabel : longLabel)
				.setIcon(Icon.createWithResource(context, icon))
				.setIntent(shortcut.createIntent(context));
		return true;
	}

	@Nullable
	public static String createKey(TakeMeThereItem item)
	{
		return item == null ? null : item.getId();
	}

	@Nullable
	public static String createKey(StationBoardRequest request)
	{
		if (request == null || request.getStation() == null)
		{
			return null;
		}
		// E.g. station id "42" gives "42:dep" for its departure board and "42:arr" for its arrival
		// board, so both can be shortcuts at once.
		return request.getStation().getId() + (request.isDeparture() ? ":dep" : ":arr");
	}

	@Nullable
	public static String createKey(ConnectionRequest request)
	{
		if (request == null || request.getStart() == null || request.getTarget() == null)
		{
			return null;
		}
		// E.g. start id "A" and target id "B" give "A>B"; the request time is not part of the key,
		// so searches between the same two places share one key.
		return request.getStart().getId() + ">" + request.getTarget().getId();
	}
}
