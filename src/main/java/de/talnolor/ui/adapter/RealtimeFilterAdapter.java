package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.data.Attribute;
import de.talnolor.data.AttributeEntry;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.list.BasicItemList;
import de.talnolor.utils.TextFormatter;

import java.util.List;

/**
 * Shows the attributes of a stop, optionally only certain ones.
 * 
 *
 */
public class RealtimeFilterAdapter extends AttributeAdapter {

	private JourneyItem stop;
	private List<AttributeEntry<Attribute>> filter;

	/**
	 * Creates an adapter without a stop.
	 * 
	 * @param context
	 *            context to get resources from
	 * @param show
	 *            the elements that should be filtered.
	 */
	public RealtimeFilterAdapter(Context context,
			List<AttributeEntry<Attribute>> show) {
		super(context, new BasicItemList<Attribute>(), show);
		// The filter is kept so that setStop applies the same selection to each new stop.
		this.filter = show;
	}

	/**
	 * Creates an adapter showing the attributes of the given stop.
	 * 
	 * @param context
	 *            context to get resources from
	 * @param stop
	 *            dataProvider to specify which stop this adapter will show
	 * @param show
	 *            the elements that should be filtered.
	 */
	public RealtimeFilterAdapter(Context context, JourneyItem stop,
			List<AttributeEntry<Attribute>> show) {
		this(context, show);
		setStop(stop);
	}

	public void setStop(JourneyItem stop) {
		this.stop = stop;
		// A null stop leaves the current items unchanged.
		if (this.stop != null) {
			items.clear();
			// Rebuilds the items from the stop's attributes; a null filter keeps them all.
			for (int i = 0; i < stop.getAttributes().size(); ++i) {
				if (this.filter == null || this.filter.contains(stop.getAttributes().get(i))) {
					this.items.add(stop.getAttributes().get(i));
				}
			}
		}
	}

	@Override
	protected String getItemTitle(int pos) {
		AttributeEntry<Attribute> entry = items.get(pos);
		// Appends the entry's stop range, wrapped in " (", "; " and ")" separators.
		return super.getItemTitle(pos)
				+ TextFormatter.formatStopRangeWithInfo(context, entry.getStopRange(),
						stop, " (", "; ", ")");
	}

}
