/*
 * Base row of a ticket dialog: keeps a label, a value, a disabled flag and ItemKey attributes, and
 * builds a padded TextView from getText. Subclasses change the shown text by overriding getText
 * and can add behaviour to the view they get from getView.
 */
package de.talnolor.ticketing.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.EnumMap;

/**
 * One row of a ticket dialog screen: a label, a value and its attributes. A plain item shows its
 * label as text.
 */
public class TicketItem {
    protected final Context context;
    /**
     * The EnumMap holds at most one value per ItemKey; setting null removes the entry, so
     * getAttribute returns null for both unset and cleared keys.
     */
    private final EnumMap<ItemKey, String> attributes = new EnumMap<>(ItemKey.class);
    protected String label;
    private String value;
    private boolean disabled;

    public TicketItem(Context context, String label, String value) {
        this.context = context;
        this.label = label;
        this.value = value;
    }

    public String getAttribute(ItemKey key) {
        return attributes.get(key);
    }

    public void setAttribute(ItemKey key, String attributeValue) {
        if (attributeValue == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, attributeValue);
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public View getView() {
        TextView view = new TextView(context);
        // 12 dp in pixels: at density 2.0 the padding is 24 px, at 1.5 it is 18 px; the cast drops
        // any fraction.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(getText());
        view.setEnabled(!disabled);
        return view;
    }

    protected CharSequence getText() {
        return label;
    }
}
