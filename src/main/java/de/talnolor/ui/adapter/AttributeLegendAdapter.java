package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.data.Attribute;
import de.talnolor.data.AttributeEntry;
import de.talnolor.data.ItemList;

import java.util.List;

/**
 * The legend of the attribute icons shown in a connection.
 */
public class AttributeLegendAdapter extends AttributeAdapter {

    public AttributeLegendAdapter(Context context, ItemList<Attribute> dataProvider, List<AttributeEntry<Attribute>> show) {
        super(context, dataProvider, show);
    }
}
