/*
 * Lays out one stop as a vertical stack: a row of a times column (arrival over departure), a
 * fixed-width perl, a weighted column of name and details, and a platform label, then a thin
 * divider that starts hidden. A StopWrapper supplies all texts and flags. setStop, setCompact and
 * setFamiliarity each store their input and rerun updateViews, which does nothing until a stop is
 * set. The longer setStop builds the wrapper from a section stop and its display options and
 * passes it to the short one.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.data.SectionStop;
import de.talnolor.data.LocationItem;
import de.talnolor.ui.adapter.BaseDataAdapter;
import de.talnolor.ui.adapter.LineTextProvider;
import de.talnolor.ui.adapter.StopWrapper;
import de.talnolor.ui.view.perl.PerlView;
import de.talnolor.utils.ChangeRoute;
import de.talnolor.utils.StopTimeFormatter;

import es.treenovum.desktop_app.ui.R;

/**
 * One stop of a journey: the perl (line and marker) on the left, the arrival and departure times,
 * the stop name with its details, and the platforms. In the compact form the details are left
 * out.
 */
public class StopLineView extends LinearLayout {

    private final PerlView perlView;
    private final TextView arrivalTimeView;
    private final TextView departureTimeView;
    private final TextView nameView;
    private final TextView detailsView;
    private final TextView platformView;
    private final View bottomDivider;
    @Nullable
    private StopWrapper stop;
    private boolean compact;
    private boolean familiar;

    public StopLineView(Context context) {
        this(context, null);
    }

    public StopLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout times = new LinearLayout(context);
        times.setOrientation(VERTICAL);
        // The minimum width keeps the times column at least this wide even when one or both times
        // are hidden.
        times.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.haf_stop_time_width));
        arrivalTimeView = new TextView(context);
        times.addView(arrivalTimeView);
        departureTimeView = new TextView(context);
        times.addView(departureTimeView);
        row.addView(times);
        perlView = new PerlView(context);
        // 24 dp in pixels, e.g. 48 px at density 2.0; MATCH_PARENT lets the perl line run the full
        // height of the row.
        int perlWidth = Math.round(24 * getResources().getDisplayMetrics().density);
        row.addView(perlView, new LayoutParams(perlWidth, LayoutParams.MATCH_PARENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        nameView = new TextView(context);
        texts.addView(nameView);
        detailsView = new TextView(context);
        texts.addView(detailsView);
        // Zero width with weight 1 gives the name and details all space left between the perl and
        // the platform label.
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        platformView = new TextView(context);
        row.addView(platformView);
        addView(row);
        bottomDivider = new View(context);
        bottomDivider.setBackgroundColor(Color.LTGRAY);
        bottomDivider.setVisibility(GONE);
        // The divider is 1 dp rounded to pixels but never under 1 px: at density 3.0 it is 3 px,
        // and a density that rounds to 0 still gets 1 px.
        addView(bottomDivider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, Math.round(getResources().getDisplayMetrics().density))));
    }

    public PerlView getPerlView() {
        return perlView;
    }

    public void setStop(@Nullable StopWrapper stop) {
        this.stop = stop;
        // the journey details hand over their stops without a formatter of the times
        if (stop != null && stop.getRealtimeFormatter() == null) {
            // The formatter is stored on the wrapper itself; setTime skips both times when the
            // wrapper has none, so without this line the times would stay blank.
            stop.setRealtimeFormatter(new StopTimeFormatter(getContext()));
        }
        updateViews();
    }

    /**
     * Shows the stop formatted with the given settings.
     *
     * @param showTimes     whether the arrival time is shown
     * @param showDeparture whether the departure time is shown
     * @param marked        whether the stop is marked
     * @param timeFormatter formatter of the times, null for the default
     * @param highlighted   whether the stop is highlighted
     */
    public void setStop(SectionStop stop, @Nullable ChangeRoute format, boolean showTimes, boolean showDeparture, boolean marked,
                        @Nullable StopTimeFormatter timeFormatter, boolean highlighted,
                        @Nullable BaseDataAdapter<? extends LocationItem> remarks,
                        @Nullable LineTextProvider<? extends LocationItem> extra) {
        // A null timeFormatter is replaced by a new StopTimeFormatter, so the wrapper built here
        // already has a formatter when the short setStop checks it.
        setStop(new StopWrapper(getContext(), stop, format, showTimes, showDeparture, marked, highlighted, true, remarks, extra,
                timeFormatter != null ? timeFormatter : new StopTimeFormatter(getContext())));
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
        updateViews();
    }

    /**
     * A familiar stretch (a route the user knows) is drawn in a quieter style.
     */
    public void setFamiliarity(boolean familiar) {
        this.familiar = familiar;
        updateViews();
    }

    public void setShowBottomDivider(boolean show) {
        // Only the visibility changes, so the texts need no update.
        bottomDivider.setVisibility(show ? VISIBLE : GONE);
    }

    private void updateViews() {
        // A null stop leaves the views showing whatever they showed before; it does not clear
        // them.
        if (stop == null) {
            return;
        }
        nameView.setText(stop.getTitleText());
        nameView.setTypeface(stop.isHighlighted() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        nameView.setAlpha(familiar ? 0.6f : 1f);
        // Compact mode passes null, which hides the details view just as an empty details text
        // does.
        CharSequence details = compact ? null : stop.getDetailsText();
        detailsView.setText(details);
        detailsView.setVisibility(TextUtils.isEmpty(details) ? GONE : VISIBLE);
        setTime(arrivalTimeView, stop.isArrivalShown(), true);
        setTime(departureTimeView, stop.isDepartureShown(), false);
        // The platform follows the departure flag: the departure platform when the departure time
        // is shown, else the arrival platform, even if the arrival time is hidden as well.
        String platform = stop.isDepartureShown() ? stop.getDeparturePlatform() : stop.getArrivalPlatform();
        platformView.setText(platform);
        platformView.setVisibility(TextUtils.isEmpty(platform) ? GONE : VISIBLE);
        // Hidden times hold empty text, so the description may carry extra spaces, e.g. name plus
        // two spaces when no time is shown.
        setContentDescription(TextUtils.concat(stop.getTitleText(), " ", arrivalTimeView.getText(), " ", departureTimeView.getText()));
    }

    /**
     * Called only from updateViews after its null check, so stop is set here.
     */
    private void setTime(TextView view, boolean shown, boolean arrival) {
        CharSequence text = null;
        // The realtime text is tried first; only when it is empty does the scheduled text fill in,
        // both styled by the highlight flag.
        if (shown && stop.getRealtimeFormatter() != null) {
            text = stop.getRealtimeTimeText(arrival, stop.isHighlighted());
            if (TextUtils.isEmpty(text)) {
                text = stop.getScheduledTimeText(arrival, stop.isHighlighted());
            }
        }
        view.setText(text);
        // An empty or missing time hides its view so the other time moves up in the column.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
