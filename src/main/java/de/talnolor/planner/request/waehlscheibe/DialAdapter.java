/*
 * Feeds a circular dial with take-me-there destinations, one item view per list entry, plus a
 * center view. With no selection, the center shows the current location. With a selection, the
 * center shows the selected item, and that item's ring slot is grayed out and disabled. Each view
 * carries its location under the drag-and-drop tag for the drag layout. Taps and long presses go
 * through itemListener to the optional DialListener.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.adapter.CircularLayoutAdapter;
import de.talnolor.ui.view.DialCenterView;
import de.talnolor.ui.view.DialTakeMeThereItemView;
import de.talnolor.ui.view.SelectionListener;
import de.talnolor.utils.CurrentLocationProvider;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class DialAdapter extends CircularLayoutAdapter {

    /**
     * Never null: setItems clears the list on null instead of storing null.
     */
    @NonNull
    private List<TakeMeThereItem> items = new ArrayList<>();
    /**
     * -1 means nothing is selected, which makes getCenterView show the current location; any other
     * value is a position in items.
     */
    private int selectedIndex = -1;

    protected Context context;

    @Nullable
    protected DialListener listener;

    public DialAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent, false);
    }

    /**
     * isDragSelection is true only when the item is drawn as the center view, where it stays
     * enabled and draggable even though it is the selected one.
     */
    protected View getItemView(int position, View convertView, ViewGroup parent, boolean isDragSelection) {
        TakeMeThereItem item = (TakeMeThereItem)getItem(position);

        DialTakeMeThereItemView view;
        if (convertView != null) {
            view = (DialTakeMeThereItemView) convertView;
        } else {
            view = new DialTakeMeThereItemView(context);
        }

        view.setItem(item);

        // The selected item's ring slot gets no location tag; its copy in the center carries the
        // tag instead.
        if (isDragSelection || selectedIndex != position) {
            view.setTag(R.id.tag_drag_and_drop, item.getLocation());
        }

        view.setClickable(true);
        // New listener instances are attached on every bind, including when a convertView is
        // reused.
        view.setOnClickListener(new ItemClickListener(this));
        view.setLongClickable(true);
        view.setOnLongClickListener(new ItemLongClickListener(this));

        if (!isDragSelection && selectedIndex == position) {
            view.setEnabled(false);
            ViewUtils.setGrayedOut(view, true);
        } else {
            view.setEnabled(true);
            ViewUtils.setGrayedOut(view, false);
        }

        return view;
    }

    /**
     * ItemClickListener and ItemLongClickListener reach the DialListener through this field.
     */
    SelectionListener itemListener = new DialItemListener(this);

    @Override
    public boolean hasCenterView() {
        return true;
    }

    @Override
    public View getCenterView(View convertView, ViewGroup parent) {
        // Example: with selectedIndex -1, the center shows the current-location title, icon and
        // location tag. With selectedIndex 2, item 2 is rendered as the center through getItemView
        // with isDragSelection true.
        if (selectedIndex == -1) {
            DialCenterView view;
            if (convertView == null) {
                view = new DialCenterView(context);
            } else {
                view = (DialCenterView) convertView;
            }

            view.setTitle(context.getResources().getString(R.string.haf_kids_dial_current_psition));
            view.setImage(R.drawable.haf_waehlscheibe_location);
            view.setTag(R.id.tag_drag_and_drop, CurrentLocationProvider.getCurrentLocation(context));
            view.setOnClickListener(new CurrentLocationClickListener(this));

            return view;
        } else {
            // The previous center may have been a DialCenterView, so only a
            // DialTakeMeThereItemView is handed on for reuse.
            return getItemView(selectedIndex, convertView instanceof DialTakeMeThereItemView ? convertView : null, parent, true);
        }
    }

    @MainThread
    public void setItems(@Nullable List<TakeMeThereItem> newItems) {
        // A null list clears the current list in place; a non-null list is stored as given, not
        // copied.
        if (newItems == null) {
            items.clear();
        } else {
            items = newItems;
        }
        notifyDataSetChanged();
    }

    public void setListener(@Nullable DialListener l) {
        listener = l;
    }

    /**
     * Notifies only on a real change, so a repeated index does not rebuild the dial.
     */
    public synchronized void setSelectedIndex(int index) {
        if (selectedIndex != index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }
}
