/*
 * Passes the context, the attribute data provider and the entries to show straight on to
 * AttributeAdapter, adding no behaviour of its own.
 */
package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.data.Attribute;
import de.talnolor.data.AttributeEntry;
import de.talnolor.data.ItemList;

import java.util.List;

/**
 * The attributes of a journey as a list.
 */
public class AttributeListAdapter extends AttributeAdapter {

    public AttributeListAdapter(Context context, ItemList<Attribute> dataProvider, List<AttributeEntry<Attribute>> show) {
        super(context, dataProvider, show);
    }
}
