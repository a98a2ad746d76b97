package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import de.talnolor.data.SectionStop;
import de.talnolor.ui.adapter.StopWrapper;
import de.talnolor.utils.StopTimeFormatter;

import es.treenovum.desktop_app.ui.R;

/**
 * The departure or arrival time of a stop with its delay or cancellation, or, in countdown mode,
 * the minutes until the stop is left. The look comes from the StopTimeView attributes.
 */
public class StopTimeView extends AppCompatTextView {

    StopWrapper adapter;
    boolean showIcon = true;
    boolean showDetails;
    final StopTimeFormatter displayOptions;
    private boolean departure = true;
    private boolean countdownMode;
    private int referenceOffset;
    private WrapContentWidth wrapContentWidth = WrapContentWidth.NORMAL;

    public StopTimeView(Context context) {
        this(context, null);
    }

    public StopTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayOptions = new StopTimeFormatter(context);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StopTimeView, 0, 0);
        try {
            displayOptions.setShowDelay(ta.getBoolean(R.styleable.StopTimeView_showDelay, true));
            displayOptions.setShowCancelation(ta.getBoolean(R.styleable.StopTimeView_showCancelation, true));
            int delayStyle = ta.getResourceId(R.styleable.StopTimeView_delayTextStyle, 0);
            if (delayStyle != 0) {
                displayOptions.setDelayTextStyle(delayStyle);
            }
            int timeStyle = ta.getResourceId(R.styleable.StopTimeView_timeTextStyle, 0);
            if (timeStyle != 0) {
                displayOptions.setTimeTextStyle(timeStyle);
            }
            int iconMaxSize = ta.getDimensionPixelSize(R.styleable.StopTimeView_iconMaxSize, 0);
            if (iconMaxSize > 0) {
                displayOptions.setIconMaxSize(iconMaxSize);
            }
            DelayPosition position = DelayPosition.fromId(ta.getInt(R.styleable.StopTimeView_delayPosition, DelayPosition.SAME_LINE.getId()));
            displayOptions.setSameLine(position != DelayPosition.NEW_LINE);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Shows the departure time of the stop.
     */
    public void setStop(@Nullable SectionStop stop) {
        setStop(stop, true);
    }

    /**
     * Shows the departure (or else the arrival) time of the stop; null shows nothing.
     */
    public void setStop(@Nullable SectionStop stop, boolean departure) {
        this.departure = departure;
        this.adapter = stop != null ? new StopWrapper(getContext(), stop, displayOptions) : null;
        updateText();
    }

    /**
     * In countdown mode the minutes until the time are shown, counted from the reference day
     * offset.
     */
    public void setCountdownMode(boolean countdown, int referenceOffset) {
        this.countdownMode = countdown;
        this.referenceOffset = referenceOffset;
        displayOptions.setReferenceOffset(referenceOffset);
        updateText();
    }

    /**
     * How the width is measured: for the text shown, or wide enough for a real-time text.
     */
    public void setWrapContentWidth(WrapContentWidth wrapContentWidth) {
        this.wrapContentWidth = wrapContentWidth;
        updateText();
    }

    private void updateText() {
        SectionStop stop = adapter != null ? adapter.getStop() : null;
        if (stop == null) {
            setText(null);
            return;
        }
        int planned = departure ? stop.getDepartureTime() : stop.getArrivalTime();
        int real = departure ? stop.getDepartureRealTime() : stop.getArrivalRealTime();
        boolean cancelled = departure ? stop.isDepartureCancelled() : stop.isArrivalCancelled();
        if (wrapContentWidth != WrapContentWidth.NORMAL && real < 0) {
            // measure as if a real time were known
            real = planned;
        }
        if (countdownMode) {
            int time = real >= 0 ? real : planned;
            setText(displayOptions.buildCountdownText(StopTimeFormatter.getDelayMinutes(referenceOffset, time), showIcon && real >= 0, cancelled));
        } else {
            setText(displayOptions.buildStopTimeText(planned, real, false, cancelled, getCurrentTextColor()));
        }
        setContentDescription(displayOptions.describeStopTime(planned, real));
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }
}
