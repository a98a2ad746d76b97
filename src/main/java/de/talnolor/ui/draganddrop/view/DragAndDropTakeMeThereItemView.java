/*
 * A drag-and-drop list row for a take-me-there entry. The constructors inflate the shared
 * list-item layout, and bind fills the title with the item's name and the icon from
 * TakeMeThereIcons.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.utils.TakeMeThereIcons;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class DragAndDropTakeMeThereItemView extends DragAndDropListItemView {

    protected TakeMeThereItem item;

    private TextView titleView;
    private ImageView iconView;

    public DragAndDropTakeMeThereItemView(Context context) {
        super(context);
        initViews();
    }

    public DragAndDropTakeMeThereItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DragAndDropTakeMeThereItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflateLayout(R.layout.haf_view_drag_and_drop_list_item);
        titleView = findViewById(R.id.text_history_item_title);
        iconView = findViewById(R.id.image_history_item);
    }

    public void bind(TakeMeThereItem item) {
        // The bound item stays reachable for subclasses through this protected field.
        this.item = item;

        ViewUtils.setText(titleView, item.getName());

        // A new icon helper is built from the view's context on each bind and then asked for this
        // item's icon.
        TakeMeThereIcons takeMeThereIcons = new TakeMeThereIcons(getContext());
        Drawable drawable = takeMeThereIcons.getIcon(item);
        iconView.setImageDrawable(drawable);
    }

}
