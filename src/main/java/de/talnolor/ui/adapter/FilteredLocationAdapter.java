package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.app.config.adapter.AdapterConfig;
import de.talnolor.data.LocationItem;

public class FilteredLocationAdapter<T extends LocationItem> extends JourneySectionAdapter<T> {

	public FilteredLocationAdapter(Context context,
			AdapterConfig config, T data) {
		// Supplies a FirstResultLocationAdapter, whose getLines keeps at most the first
		// result.
		super(context, config, new FirstResultLocationAdapter(context, config), data, false);
	}

	/**
	 * @param patterns the config written out (see {@link AdapterConfig})
	 */
	public FilteredLocationAdapter(Context context, String patterns, T data) {
		this(context, new AdapterConfig(patterns), data);
	}

}
