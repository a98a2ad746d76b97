/*
 * Edit-mode dial adapter with a fixed number of slots. The first slots show the saved
 * destinations, the next slot shows an empty item for adding one, and any remaining slots show
 * views with no item. Every slot uses the edit highlighting and edit click listeners. The center
 * always shows the avatar image, and setAvatarImage replaces it.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.view.DialCenterView;
import de.talnolor.ui.view.DialTakeMeThereItemView;
import de.talnolor.ui.view.SelectionListener;

import es.treenovum.desktop_app.ui.R;

public class DialEditAdapter extends DialAdapter {

    /**
     * The slot count reported to the layout, independent of how many items exist; the constructor
     * overwrites the default.
     */
    private int count = 8;

    @Nullable
    protected Drawable avatarImage;

    public DialEditAdapter(Context context, int count) {
        super(context);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Example with 3 items and count 8: positions 0 to 2 return the items, position 3 returns
        // a new empty TakeMeThereItem, and positions 4 to 7 return null.
        if (position < super.getCount()) {
            return super.getItem(position);
        } else if (position == super.getCount()) {
            return new TakeMeThereItem();
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DialTakeMeThereItemView itemView;
        if (position < super.getCount()) {
            itemView = (DialTakeMeThereItemView) super.getView(position, convertView, parent);
        } else {
            // Slots past the item list get a plain view whose item is the empty add item or null.
            itemView = convertView != null ? (DialTakeMeThereItemView) convertView : new DialTakeMeThereItemView(context);
            itemView.setItem((TakeMeThereItem)getItem(position));
        }

        // The click listeners set by super.getView for real items are replaced here by the edit
        // listeners.
        itemView.setHighlighting(DialHighlighting.HIGHLIGHTING_EDIT);
        itemView.setClickable(true);
        itemView.setOnClickListener(new EditItemClickListener(this));
        itemView.setLongClickable(true);
        itemView.setOnLongClickListener(new EditItemLongClickListener(this));
        return itemView;
    }

    /**
     * This field hides DialAdapter.itemListener; code that reads it through a DialAdapter-typed
     * reference still gets the parent's DialItemListener.
     */
    SelectionListener itemListener = new DialEditItemListener(this);

    @Override
    public View getCenterView(View convertView, ViewGroup parent) {
        DialCenterView view;
        if (convertView == null) {
            view = new DialCenterView(context);
        } else {
            view = (DialCenterView) convertView;
        }

        // The center ignores selectedIndex and always shows the avatar with an empty title.
        view.setTitle("");
        view.setImage(avatarImage);
        view.setHighlighting(DialHighlighting.HIGHLIGHTING_EDIT);
        view.setOnClickListener(new EditCenterClickListener(this));
        view.setContentDescription(context.getString(R.string.haf_kids_descr_dial_edit_avatar));
        return view;
    }

    @MainThread
    public void setAvatarImage(Drawable image) {
        avatarImage = image;
        notifyDataSetChanged();
    }

}
