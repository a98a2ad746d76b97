/*
 * A drag-and-drop list row that shows a location by name, built from the shared list-item layout
 * with its image and title children. After construction, callers set the current-position icon and
 * the location separately.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.data.GeoLocation;

import es.treenovum.desktop_app.ui.R;

public class DragAndDropCurrentPositionItemView extends DragAndDropListItemView {

    private ImageView imageView;
    private TextView titleView;

    public DragAndDropCurrentPositionItemView(Context context) {
        super(context);
        initViews();
    }

    public DragAndDropCurrentPositionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DragAndDropCurrentPositionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor ends here, so both child references are looked up only after the
     * superclass has finished and the layout has been inflated into this row.
     */
    private void initViews() {
        inflateLayout(R.layout.haf_view_drag_and_drop_list_item);
        imageView = findViewById(R.id.image_history_item);
        titleView = findViewById(R.id.text_history_item_title);
    }

    public void showCurrentPositionIcon() {
        if (imageView != null) {
            imageView.setImageResource(R.drawable.haf_request_currpos);
        }
    }

    public void setLocation(GeoLocation location) {
        // A null location leaves the previous title in place rather than clearing it.
        if (location != null) {
            titleView.setText(location.getName());
        }
    }
}
