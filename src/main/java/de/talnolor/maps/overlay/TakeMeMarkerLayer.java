/*
 * Places one icon marker for each take-me-there item at its location and draws no lines.
 */
package de.talnolor.maps.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.maps.MapEventListener;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MarkerType;
import de.talnolor.utils.BitmapUtils;
import de.talnolor.utils.TakeMeThereIcons;

import es.treenovum.desktop_app.ui.R;

import java.util.List;
import java.util.Vector;

class TakeMeMarkerLayer extends MapOverlay
{
	private final List<TakeMeThereItem> items;
	/**
	 * Pixel size that each item icon is scaled to, read once from resources.
	 */
	private final int maxDiameter;

	TakeMeMarkerLayer(Context context, List<TakeMeThereItem> adviceList, MapEventListener listener)
	{
		super(context, listener);

		items = adviceList;
		maxDiameter = context.getResources().getDimensionPixelSize(R.dimen.haf_map_takeme_marker_max_diameter);
	}


	@Override
	protected void prepareData()
	{
		// Polylines stay empty; only markers are produced.
		polylines = new Vector<>();
		markers = new Vector<>();

		for (TakeMeThereItem item : items)
		{
			TakeMeThereIcons icons = new TakeMeThereIcons(context);
			Drawable drawable = icons.getIcon(item);
			// An item without an icon falls back to a placeholder drawable, so it still gets a
			// marker.
			if (drawable == null)
			{
				drawable = ContextCompat.getDrawable(context, R.drawable.haf_emoji_placeholder);
			}

			Bitmap bitmap = BitmapUtils.createBitmap(context, drawable, maxDiameter);

			MapMarker marker = new MapMarker(item.getLocation(), bitmap, MarkerType.NORMAL);
			// Lowered one step below the marker's default z-index, so markers at the default level
			// draw over these icons.
			marker.setZIndex(marker.getZIndex() - 1f);
			markers.add(marker);
		}
	}
}
