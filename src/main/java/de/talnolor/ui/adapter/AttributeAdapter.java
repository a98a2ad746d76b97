/*
 * Builds a row for each attribute in the filtered item list from the tagged-attribute layout, with
 * an icon and a description that both come from an AttributeFormatter. Turning the deviation
 * section flag on or off redraws the list at once, because the setter notifies the adapter, and
 * every row then uses bold or normal type.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.data.Attribute;
import de.talnolor.data.AttributeEntry;
import de.talnolor.data.ItemList;
import de.talnolor.utils.AttributeFormatter;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

/**
 * Shows each attribute as a row with its icon and its text. The attributes of a deviation section
 * are set in bold.
 */
public class AttributeAdapter extends FilteredItemAdapter {

    protected final Context context;
    private boolean deviationSection;

    public AttributeAdapter(Context context, ItemList<Attribute> dataProvider, List<AttributeEntry<Attribute>> show) {
        super(dataProvider, show);
        this.context = context;
    }

    public void setDeviationSection(boolean deviationSection) {
        this.deviationSection = deviationSection;
        notifyDataChanged();
    }

    /**
     * The text of the attribute at the position.
     */
    protected String getItemTitle(int pos) {
        String description = new AttributeFormatter(context, items.get(pos).getAttribute()).getDescription();
        // A missing description becomes an empty string, so the row text is never null.
        return description != null ? description : "";
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        // A new row is inflated on every call; no view is reused.
        View row = LayoutInflater.from(context).inflate(R.layout.haf_view_tagged_attribute, parent, false);
        AttributeFormatter formatter = new AttributeFormatter(context, items.get(position).getAttribute());
        ImageView icon = row.findViewById(R.id.attribute_icon);
        icon.setImageDrawable(formatter.hasIcon() ? formatter.getIcon() : null);
        // Without an icon the image view is GONE rather than INVISIBLE, so it takes no space in
        // the row.
        icon.setVisibility(formatter.hasIcon() ? View.VISIBLE : View.GONE);
        TextView text = row.findViewById(R.id.attribute_text);
        text.setText(getItemTitle(position));
        text.setTypeface(deviationSection ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return row;
    }
}
