/*
 * Narrows the lines of the base provider to at most the first one.
 */
package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.app.config.adapter.AdapterConfig;
import de.talnolor.data.LocationItem;
import de.talnolor.data.Section;

import java.util.List;

/**
 * Provides only the first of the messages that the config shows.
 */
public class FirstResultLocationAdapter extends BaseLineProvider {

	public FirstResultLocationAdapter(Context context, AdapterConfig config) {
		super(context, config);
	}
	
	@Override
	public synchronized List<Section> getLines(LocationItem extra) {
		List<Section> list = super.getLines(extra);
		// An empty list is returned as it is; for three lines, only the first stays, and the list
		// from the superclass is changed in place.
		if(list.size() > 0) {
			Section pick = list.get(0);
			list.clear();
			list.add(pick);
		}
		return list;
	}

}
