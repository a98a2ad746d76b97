package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.talnolor.data.Attribute;
import de.talnolor.data.AttributeEntry;
import de.talnolor.data.ItemList;
import de.talnolor.utils.AttributeFormatter;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

/**
 * Adapter for displaying (generic) {@code Attribute}s.
 * <p>
 * Shows each {@code Attribute} as an icon.
 */
public class IconizedAttributeAdapter extends FilteredItemAdapter {

    private Context context;

    /**
     * Initializes the {@code Adapter}.
     * @param context {@code Context}
     * @param items {@code List} of all {@code Attribute}
     * @param config list of preselected {@code Attribute}s and their metadata
     */
    public IconizedAttributeAdapter(Context context, ItemList<Attribute> items,
                                    List<AttributeEntry<Attribute>> config) {
        super(items, config);
        this.context = context;
    }

    @Override
    public View getHeaderView(ViewGroup parent) {
        // not in use
        return null;
    }

    /**
     * Inflates a new ImageView on every call, since no recycled view is passed in. position
     * indexes items, the AttributeEntry list of the base class.
     */
    @Override
    public View getItemView(int position, ViewGroup parent) {
        ImageView view;

        LayoutInflater inflater = LayoutInflater.from(this.context);

        // With attachToRoot false, parent only supplies the layout params, and the caller adds the
        // view.
        view = (ImageView) inflater.inflate(R.layout.haf_view_iconized_attribute, parent, false);

        AttributeEntry<Attribute> entry = items.get(position);
        view.setImageDrawable(new AttributeFormatter(context, entry.getAttribute()).getIcon());

        return view;
    }
}
