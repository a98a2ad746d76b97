/*
 * One tile of the take-me-there row, inflated and bound to a single item through the static
 * factory. It installs its own click and long-click listeners and only stores a listener set from
 * outside. handleClick then sends editable items to the edit listener and all others to the stored
 * click listener. As a drag-and-drop target, it toggles a hovered drawable state and starts
 * editing when something is dropped on an editable item.
 */
package de.talnolor.ui.takemethere.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.draganddrop.DragAndDropTarget;
import de.talnolor.utils.TakeMeThereIcons;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class TakeMeThereItemView extends LinearLayout implements DragAndDropTarget {
    /**
     * Extra drawable state merged in while a drag hovers over the tile.
     */
    private static final int[] dragHoveredState = new int[] {R.attr.state_drag_hovered};
    /**
     * Listener set from outside; only handleClick invokes it, and only for non-editable items.
     */
    private View.OnClickListener clickListener;
    private EditItemClickListener editItemClickListener;
    private boolean dragHovered = false;

    private TakeMeThereItem item;

    public TakeMeThereItemView(Context context) {
        super(context);
        init();
    }

    public TakeMeThereItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TakeMeThereItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static TakeMeThereItemView create(Context context, TakeMeThereItem item, ViewGroup parent, int textColor, boolean dragAndDropEnabled) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout root must be this view type because the result is cast; the drag-and-drop
        // flag only selects which layout is inflated.
        TakeMeThereItemView view = (TakeMeThereItemView) inflater.inflate(dragAndDropEnabled ? R.layout.haf_takemethere_item_draganddrop : R.layout.haf_takemethere_item, parent, false);
        view.bind(item, textColor);
        return view;
    }

    private void init() {
        setClickable(true);
        // Calls super directly so the internal listener is installed, since this class's own
        // override would only store it.
        super.setOnClickListener(new ClickListener(this));
        setOnLongClickListener(new LongClickListener(this));
        // No item is bound yet, so the description is the add-item text; bind replaces it.
        setContentDescription(buildContentDescription());
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    private void bind(TakeMeThereItem item, int textColor) {
        this.item = item;

        TextView nameView = (TextView) findViewById(R.id.text_takemethere_name);
        if (nameView != null) {
            // The name is shown only when this app option is enabled, which defaults to off; a
            // missing name falls back to the empty-item text.
            if (AppConfig.getInstance().getBooleanOption("TAKEMETHERE_ITEM_NAME_VISIBLE", false)) {
                ViewUtils.setText(nameView, item.getName() != null ? item.getName() : getContext().getString(R.string.haf_takemethere_empty_text));
                nameView.setTextColor(textColor);
            }
        }

        TextView addressView = (TextView) findViewById(R.id.text_takemethere_location);

        ViewUtils.setText(addressView, item.getLocation() != null ? item.getLocation().getName() : null);

        ImageView iconView = (ImageView) findViewById(R.id.image_takemethere_icon);
        if (iconView != null) {
            TakeMeThereIcons iconProvider = new TakeMeThereIcons(getContext());
            Drawable icon = iconProvider.getIcon(item);
            // Fallback used when the provider returns no icon for this item.
            if (icon == null) {
                icon = ContextCompat.getDrawable(getContext(), R.drawable.haf_ic_takemethere_add);
            }
            iconView.setImageDrawable(icon);
        }
        setContentDescription(buildContentDescription());

    }

    public TakeMeThereItem getItem() {
        return item;
    }

    final void handleClick() {
        if (item == null) {
            return;
        }

        // Editable items open the editor instead of reaching the click listener.
        if (item.isEditable()) {
            startEdit();
        } else {
            if (clickListener != null) {
                clickListener.onClick(this);
            }
        }

    }

    final void startEdit() {
        if (item == null) {
            // item is not set until the view has been bound
            return;
        }

        if (editItemClickListener != null) {
            editItemClickListener.onEditItem(item);
        }
    }

    private CharSequence buildContentDescription() {
        String description;
        if (item != null && item.getName() != null) {
            description = item.getName();

            if (item.getLocation() != null) {
                // The location is appended through its string form, giving name, a space, then the
                // location.
                description += " " + item.getLocation();
            } else {
                description += " " + getContext().getString(R.string.haf_descr_takemethere_empty_text);
            }
        } else {
            // Items without a name, including unbound tiles, are described as the add-item entry.
            description = getContext().getString(R.string.haf_descr_takemethere_add_item);
        }

        return description;
    }


    @Override
    protected int[] onCreateDrawableState(int extraSpace) {

        if (dragHovered) {
            // One extra slot is reserved so the hovered state can be merged into the array.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, dragHoveredState);
            return drawableState;
        } else {
            final int[] drawableState = super.onCreateDrawableState(extraSpace);
            return drawableState;
        }
    }

    @Override
    public void onDragEntered() {
        setDragHovered(true);
    }

    @Override
    public void onDragLocation() {
        setDragHovered(true);
    }

    @Override
    public void onDragExited() {
        setDragHovered(false);
    }

    @Override
    public boolean onDrop() {
        setDragHovered(false);

        // Dropping onto an editable item starts editing and returns false; any other item returns
        // true.
        if (item.isEditable()) {
            startEdit();
            return false;
        }

        return true;
    }

    @Override
    public void onDragEnded() {
        setDragHovered(false);
    }

    public void setDragHovered(boolean dragHovered) {
        this.dragHovered = dragHovered;
        // Makes onCreateDrawableState run again so drawables pick up the new hover flag.
        refreshDrawableState();
    }

    public void setEditItemClickListener(EditItemClickListener editItemClickListener) {
        this.editItemClickListener = editItemClickListener;
    }
}
