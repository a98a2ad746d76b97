/*
 * Fills a dial slot from a TakeMeThereItem. A null item shows the platform add icon with no title
 * or description. Otherwise the item's icon id is resolved as a drawable name of this app, and the
 * item's name becomes the title and the spoken description.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import de.talnolor.data.takemethere.TakeMeThereItem;

/**
 * A slot of the dial showing one take-me-there destination: its icon and name. An empty slot
 * shows an add sign.
 */
public class DialTakeMeThereItemView extends DialCenterView {

    @Nullable
    private TakeMeThereItem item;

    public DialTakeMeThereItemView(Context context) {
        this(context, null);
    }

    public DialTakeMeThereItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItem(@Nullable TakeMeThereItem item) {
        this.item = item;
        if (item == null) {
            // An empty slot also clears the content description, so no old destination name is
            // read out.
            setImage(android.R.drawable.ic_input_add);
            setTitle(null);
            setContentDescription(null);
            return;
        }
        // getIdentifier returns 0 when no drawable has that name, and a null icon id also gives 0.
        // Both cases fall back to the platform location icon.
        int icon = item.getIconId() != null
                ? getResources().getIdentifier(item.getIconId(), "drawable", getContext().getPackageName()) : 0;
        setImage(icon != 0 ? icon : android.R.drawable.ic_menu_mylocation);
        setTitle(item.getName());
        setContentDescription(item.getName());
    }

    @Nullable
    public TakeMeThereItem getItem() {
        return item;
    }
}
