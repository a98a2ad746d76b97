package de.talnolor.ui.adapter;

import de.talnolor.data.Attribute;
import de.talnolor.data.AttributeEntry;
import de.talnolor.data.ItemList;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends {@link CustomListAdapter} to generate a view only for certain elements.
 * 
 *
 */
public abstract class FilteredItemAdapter extends CustomListAdapter {

	/**
	 * a list of items that should be shown.
	 */
	protected List<AttributeEntry<Attribute>> items;

	/**
	 * Creates a new adapter holding the elements of the specified data provider.
	 * 
	 * @param dataProvider
	 *            dataProvider to load data from
	 * @param show
	 *            the elements that should be filtered. when this is null,
	 *            none of the elements will be filtered.
	 */
	public FilteredItemAdapter(ItemList<Attribute> dataProvider, List<AttributeEntry<Attribute>> show) {
		// A null show list keeps every item. Otherwise only items contained in show are kept, in
		// data provider order, so an empty show list keeps none.
		items = new ArrayList<>();

		for (int i = 0; i < dataProvider.size(); ++i) {
			AttributeEntry<Attribute> attribute = dataProvider.get(i);
			if (show == null || show.contains(attribute)) {
				items.add(attribute);
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}
}
