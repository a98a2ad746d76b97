package de.talnolor.planner;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import de.talnolor.data.SectionStop;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.format.LabelProvider;
import de.talnolor.format.SpannableFormatter;
import de.talnolor.format.StationTextProvider;
import de.talnolor.format.WalkInfoProvider;
import de.talnolor.format.WalkToStationProvider;
import de.talnolor.planner.navigate.NavigateStationTexts;
import de.talnolor.planner.navigate.RideTexts;
import de.talnolor.planner.navigate.WalkInfoTexts;
import de.talnolor.planner.navigate.WalkToStationTexts;
import de.talnolor.utils.StopTimeFormatter;

import es.treenovum.desktop_app.ui.R;

/**
 * Provides the kids planner with its request, the texts of the navigation pages and the format of
 * stop times.
 */
public class ConnectionHelper {

    @NonNull
    private final Context context;
    private final MutableLiveData<ConnectionRequest> requestSource = new MutableLiveData<>();

    public ConnectionHelper(@NonNull Context context) {
        this.context = context;
    }

    /**
     * The request that the planner searches.
     */
    @NonNull
    public MutableLiveData<ConnectionRequest> getRequestSource() {
        return requestSource;
    }

    public WalkToStationProvider getWalkToStationOptions() {
        return new WalkToStationTexts(context);
    }

    public WalkInfoProvider getDestinationOptions() {
        return new WalkInfoTexts(context);
    }

    public StationTextProvider getEnterProductOptions() {
        return new NavigateStationTexts(context);
    }

    public LabelProvider getJourneySectionOptions() {
        return new RideTexts(context);
    }

    /**
     * Stop times as the kids planner shows them: the time (real time if known), bold when
     * highlighted, and the delay.
     */
    @NonNull
    public SpannableFormatter createFormatter() {
        return new StopTimes(context);
    }

    private static final class StopTimes implements SpannableFormatter {

        private final Context context;
        private final StopTimeFormatter times;

        StopTimes(Context context) {
            this.context = context;
            this.times = new StopTimeFormatter(context);
        }

        /**
         * @param departure   whether the departure (else the arrival) time is shown
         * @param highlighted whether the time is set in bold
         */
        @Override
        public Spannable formatDetailed(@NonNull SectionStop stop, boolean departure, boolean highlighted) {
            int planned = departure ? stop.getDepartureTime() : stop.getArrivalTime();
            int real = departure ? stop.getRealtimeDepartureTime() : stop.getRealtimeArrivalTime();
            Spannable text = times.buildStopTimeText(real >= 0 ? real : planned, -1, false, false,
                    ContextCompat.getColor(context, R.color.haf_text_dark));
            return highlighted ? bold(text) : text;
        }

        /**
         * The delay of the time, empty when it is on time or not known.
         *
         * @param departure whether the departure (else the arrival) is meant
         * @param cancelled whether the stop is cancelled; then no delay is shown
         * @param longText  whether the delay is written out
         */
        @Override
        public Spannable formatFull(@NonNull SectionStop stop, boolean departure, boolean cancelled, boolean longText) {
            if (cancelled) {
                return new SpannableString("");
            }
            int planned = departure ? stop.getDepartureTime() : stop.getArrivalTime();
            int real = departure ? stop.getRealtimeDepartureTime() : stop.getRealtimeArrivalTime();
            return times.buildKidsDelayText(planned, real, false, longText,
                    ContextCompat.getColor(context, R.color.haf_text_dark));
        }

        /**
         * The stop's name, bold when highlighted.
         */
        @Override
        public Spannable formatCompact(@NonNull SectionStop stop, boolean highlighted) {
            Spannable name = new SpannableString(stop.getLocation() != null ? stop.getLocation().getName() : "");
            return highlighted ? bold(name) : name;
        }

        /**
         * The hint shown where a trip starts, bold when highlighted.
         */
        @Override
        public Spannable formatEmpty(boolean highlighted) {
            Spannable hint = new SpannableString(context.getString(R.string.haf_kids_start_trip));
            return highlighted ? bold(hint) : hint;
        }

        @Override
        public Spannable formatAlternate(@NonNull SectionStop stop, boolean highlighted) {
            return formatDetailed(stop, false, highlighted);
        }

        private static Spannable bold(Spannable text) {
            SpannableString result = new SpannableString(text);
            result.setSpan(new StyleSpan(Typeface.BOLD), 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return result;
        }
    }
}
