/*
 * A row view for one event, inflated into itself from a layout. It holds a title, a location line
 * and an image. The location line combines the formatted bounds with the axis name. The image is
 * loaded from the segment note when there is one; otherwise a category icon from EventGroupManager
 * is shown. An optional styled attribute switches the title and location to single-line.
 */
package de.talnolor.ui.events;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.talnolor.data.Segment;
import de.talnolor.ui.view.OnlineImageView;
import de.talnolor.utils.TextFormatter;

import es.treenovum.desktop_app.ui.R;

public class EventView extends RelativeLayout {

    private TextView titleView;
    private TextView locationView;
    private OnlineImageView imageView;
    private Segment event;

    public EventView(Context context) {
        super(context);
        initViews(null);
    }

    public EventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public EventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_event, this, true);
        titleView = (TextView) findViewById(R.id.name);
        locationView = (TextView) findViewById(R.id.location_name);
        imageView = (OnlineImageView) findViewById(R.id.online_image);

        applyAttributes(attrs);
        setClickable(true);
    }

    /**
     * Views built in code pass null and keep the line settings from the layout. Otherwise, the
     * first attribute of the EventView styleable, defaulting to false, sets single-line mode, and
     * the TypedArray is recycled in finally.
     */
    private void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                de.talnolor.android.R.styleable.EventView,
                0, 0);

        try {
            setEllipsizeLines(a.getBoolean(0, false));
        } finally {
            a.recycle();
        }

    }

    public Segment getEvent() {
        return event;
    }

    /**
     * Both the event and its axis must be non-null, because they are read at once to fill the
     * text. A non-null note is used as the image URL, with bitmap resizing switched on.
     */
    public void setEvent(Segment event) {
        this.event = event;
        titleView.setText(event.getSegmentId());
        locationView.setText(getResources().getString(
                R.string.haf_event_text_location, TextFormatter.formatDate(getContext(), event.getBounds()), event.getAxis().getName()));

        if(event.getSegmentNote() != null) {
            imageView.setResizeBitmap(true);
            imageView.setImageUrl(event.getSegmentNote());
        } else {
            EventGroupManager eventGroupManager = new EventGroupManager(getContext());
            imageView.setImageDrawable(eventGroupManager.getIconForCategory(event));
        }


    }

    public void setEllipsizeLines(boolean singleLine) {
        titleView.setSingleLine(singleLine);
        locationView.setSingleLine(singleLine);
    }
}
