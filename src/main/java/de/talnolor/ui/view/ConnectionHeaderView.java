/*
 * Builds a three-row header and fills it with texts that subclasses supply through overridable
 * getters. The constructor creates every child view: departure time, station and status icon in
 * the first row, arrival time and station in the second, and duration, changes, products and fare
 * in the third. refresh() hands the work to two updater tasks on the UI thread.
 * buildContentDescription() joins the same getter values into one spoken text. Subclasses rely on
 * the row order; ConnectionOverviewHeaderView adds its favourite button to the first child.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.utils.AppInfo;

/**
 * Header of a connection or a connection search: departure and arrival station and time,
 * duration, changes, products, fare and a status icon. Subclasses supply the texts; refresh()
 * shows them, hiding empty ones.
 */
public abstract class ConnectionHeaderView extends LinearLayout {

    /**
     * The view fields are package-private, so other classes of this package can reach and set
     * them.
     */
    final ImageView statusIconView;
    final TextView departureStationView;
    final TextView departureTimeView;
    final TextView arrivalStationView;
    final TextView arrivalTimeView;
    final TextView durationView;
    final TextView changesView;
    final TextView productsView;
    final TextView fareView;

    public ConnectionHeaderView(Context context) {
        this(context, null);
    }

    public ConnectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Rows are added in a fixed order: departure row, arrival row, info row. getChildAt(0) in
        // subclasses depends on the departure row being first.
        LinearLayout departureRow = new LinearLayout(context);
        departureTimeView = addText(departureRow);
        departureStationView = addText(departureRow);
        statusIconView = new ImageView(context);
        departureRow.addView(statusIconView);
        addView(departureRow);
        LinearLayout arrivalRow = new LinearLayout(context);
        arrivalTimeView = addText(arrivalRow);
        arrivalStationView = addText(arrivalRow);
        addView(arrivalRow);
        LinearLayout infoRow = new LinearLayout(context);
        durationView = addText(infoRow);
        changesView = addText(infoRow);
        productsView = addText(infoRow);
        fareView = addText(infoRow);
        addView(infoRow);
    }

    private TextView addText(LinearLayout row) {
        TextView view = new TextView(getContext());
        // Converts 4 dp into pixels and rounds. At density 2.0 this gives 8 px, and at density 1.3
        // it gives 5.2, which rounds to 5 px. Only the right side is padded, so neighbouring texts
        // in a row keep a gap without indenting the first one.
        int padding = Math.round(4 * getResources().getDisplayMetrics().density);
        view.setPadding(0, 0, padding, 0);
        row.addView(view);
        return view;
    }

    /**
     * Shows the current texts and status icon, on the UI thread.
     */
    public void refresh() {
        // Text and icon updates are posted as two separate tasks, so both run on the UI thread
        // even when refresh() is called from another thread.
        AppInfo.runOnUiThread(new HeaderTextUpdater(this));
        AppInfo.runOnUiThread(new HeaderIconUpdater(this));
    }

    @Nullable
    protected abstract CharSequence getDepartureStation();

    @Nullable
    protected abstract CharSequence getDepartureTime();

    /**
     * By default the spoken departure time is the shown time. Subclasses can override this to give
     * screen readers a different wording; buildContentDescription() uses this method, not
     * getDepartureTime().
     */
    @Nullable
    protected CharSequence getDepartureTimeDescription() {
        return getDepartureTime();
    }

    @Nullable
    protected abstract CharSequence getArrivalStation();

    @Nullable
    protected abstract CharSequence getArrivalTime();

    @Nullable
    protected CharSequence getArrivalTimeDescription() {
        return getArrivalTime();
    }

    /**
     * The info-row getters default to null, so a subclass that does not override them leaves those
     * texts empty.
     */
    @Nullable
    protected CharSequence getDuration() {
        return null;
    }

    @Nullable
    protected CharSequence getChanges() {
        return null;
    }

    @Nullable
    protected CharSequence getProducts() {
        return null;
    }

    @Nullable
    protected CharSequence getFare() {
        return null;
    }

    /**
     * Derived from getStatusIcon(). With the default null icon this is false, and a subclass that
     * supplies an icon gets true without overriding this method.
     */
    protected boolean hasStatusIcon() {
        return getStatusIcon() != null;
    }

    @Nullable
    protected Drawable getStatusIcon() {
        return null;
    }

    @Nullable
    protected CharSequence getStatusIconDescription() {
        return null;
    }

    /**
     * Called after the texts are set; subclasses update their own parts.
     */
    protected void updateViews() {
    }

    /**
     * The shown texts, joined, for screen readers.
     */
    protected CharSequence buildContentDescription() {
        // Null and empty parts are skipped, and ", " is written only between two kept parts. For
        // example, "Berlin", null, "Hamburg" gives "Berlin, Hamburg". The status icon description
        // is not part of this text.
        StringBuilder sb = new StringBuilder();
        for (CharSequence part : new CharSequence[]{getDepartureStation(), getDepartureTimeDescription(), getArrivalStation(),
                getArrivalTimeDescription(), getDuration(), getChanges(), getProducts(), getFare()}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
