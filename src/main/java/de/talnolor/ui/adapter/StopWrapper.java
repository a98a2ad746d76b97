/*
 * Wraps a SectionStop with display flags and formatters, and builds its texts for trip details on
 * demand. Details and platform texts are kept in fields after their first build. The eight time
 * texts live in a SparseArray keyed by kind, side and highlight, and the callables fill them from
 * the stop and realtimeFormatter. No cached text is ever cleared, so setDepartureShown and
 * setRealtimeFormatter change only texts not yet built. The title is built anew on each call.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.SparseArray;

import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.SectionStop;
import de.talnolor.data.LocationItem;
import de.talnolor.descriptions.ConnectionDescriptions;
import de.talnolor.utils.ChangeRoute;
import de.talnolor.utils.StopTimeFormatter;
import de.talnolor.utils.TextFormatter;

import java.util.concurrent.Callable;

/**
 * A wrapper class around a stop to display in trip details. Caches the texts
 * formatted with {@link ConnectionDescriptions}, {@link TextFormatter} and
 * {@link StopTimeFormatter}.
 *
 */
public class StopWrapper {

	/**
	 * Package-private so the time callables can read it.
	 */
	final SectionStop stop;

	private boolean showTimes;
	private boolean showDeparture;
	private ChangeRoute stopFormat;
	private boolean showMarked;
	private boolean showHighlighted;
	private boolean showPlatform;
	private BaseDataAdapter<? extends LocationItem> remarksFormatter;
	private Context context;

	/**
	 * Package-private for the callables; may be null, and then the time text methods throw.
	 */
	StopTimeFormatter realtimeFormatter;
	private LineTextProvider<? extends LocationItem> extraFormatter;

	/**
	 * Keys 1 to 4 hold realtime texts and 5 to 8 hold scheduled texts.
	 */
	private final SparseArray<CharSequence> cache = new SparseArray<>();

	public StopWrapper(@NonNull Context ctx, @NonNull SectionStop stop,
			@Nullable StopTimeFormatter timeFormatter) {
		this.context = ctx;
		this.stop = stop;
		this.realtimeFormatter = timeFormatter;
	}

	public StopWrapper(Context context, SectionStop stop, ChangeRoute stopFormat, boolean showTimes,
			boolean showDeparture, boolean showMarked, boolean showHighlighted, boolean showPlatform,
			@Nullable BaseDataAdapter<? extends LocationItem> remarksFormatter,
			@Nullable LineTextProvider<? extends LocationItem> extraFormatter,
			@Nullable StopTimeFormatter timeFormatter) {
		this(context, stop, timeFormatter);
		this.stopFormat = stopFormat;
		this.showTimes = showTimes;
		this.showDeparture = showDeparture;
		this.showMarked = showMarked;
		this.showHighlighted = showHighlighted;
		this.showPlatform = showPlatform;
		this.remarksFormatter = remarksFormatter;
		this.extraFormatter = extraFormatter;
	}

	public ChangeRoute getStopFormat() {
		return stopFormat;
	}

	@NonNull
	public SectionStop getStop() {
		return stop;
	}

	public boolean isArrivalShown() {
		return showTimes;
	}

	public boolean isDepartureShown() {
		return showDeparture;
	}

	public void setDepartureShown(boolean show) {
		this.showDeparture = show;
	}

	public boolean isMarked() {
		return showMarked;
	}

	public boolean isHighlighted() {
		return showHighlighted;
	}

	public StopTimeFormatter getRealtimeFormatter() {
		return realtimeFormatter;
	}

	public void setRealtimeFormatter(StopTimeFormatter f) {
		realtimeFormatter = f;
	}

	@Nullable
	public BaseDataAdapter<? extends LocationItem> getRemarksFormatter() {
		return remarksFormatter;
	}

	@NonNull
	public CharSequence getTitleText() {
		// Not cached: the stop name, followed by the extra formatter's title when there is one.
		SpannableStringBuilder builder = new SpannableStringBuilder(getStop().getLocation().getName());
		if (extraFormatter != null) {
			builder.append(extraFormatter.getTitle());
		}
		return builder;
	}

	private SpannableStringBuilder cachedDetails;
	private String cachedArrivalPlatform;
	private String cachedDeparturePlatform;

	@NonNull
	public CharSequence getDetailsText() {
		// Built once; with both formatters set, it reads: stop description, newline, extra
		// subtitle, newline, remarks' empty text.
		if (cachedDetails == null) {
			cachedDetails = new SpannableStringBuilder(
					ConnectionDescriptions.describeStop(context, stop, showTimes,
							showDeparture, showPlatform))
							.append("\n");

			if (extraFormatter != null) {
				cachedDetails.append(extraFormatter.getSubtitle()).append("\n");
			}

			if (remarksFormatter != null) {
				cachedDetails.append(remarksFormatter.getEmptyText());
			}
		}
		return cachedDetails;

	}

	public boolean isUnchanged() {
		// True only when planned and real arrival and departure times and both end flags match,
		// and both times are shown, so one time line can serve for both.
		return stop.getDepartureTime() == stop.getArrivalTime() && stop.getRealDepartureTime() == stop.getRealArrivalTime()
				&& stop.isDepartureEnd() == stop.isArrivalEnd() && showTimes && showDeparture;
	}

	@NonNull
	public String getArrivalPlatform() {
		if (cachedArrivalPlatform == null) {
			// Formatted on first use and reused afterwards.
			cachedArrivalPlatform = TextFormatter.formatPlatform(context, stop.getArrivalPlatform(), R.string.haf_descr_platform);
		}
		return cachedArrivalPlatform;
	}

	@NonNull
	public String getDeparturePlatform() {
		if (cachedDeparturePlatform == null) {
			cachedDeparturePlatform = TextFormatter.formatPlatform(context, stop.getDeparturePlatform(), R.string.haf_descr_platform);
		}
		return cachedDeparturePlatform;
	}

	@NonNull
	public CharSequence getRealtimeTimeText(boolean isArrival, boolean highlight) {
		checkRealtime();
		// Departure highlighted is 1, arrival highlighted is 2, arrival plain is 3 and departure
		// plain is 4.
		final int key = isArrival ? highlight ? 2 : 3 : highlight ? 1 : 4;
		return getCachedText(key, new StopRealtimeCallable(this, isArrival, highlight));
	}

	private void checkRealtime() {
		// Fails fast before a callable would dereference the formatter.
		if (realtimeFormatter == null) {
			throw new IllegalStateException("RealtimeFromatter is null");
		}
	}

	@NonNull
	public CharSequence getScheduledTimeText(boolean isArrival, boolean highlight) {
		checkRealtime();
		// Same pattern as the realtime keys, shifted by 4: departure highlighted 5, arrival
		// highlighted 6, arrival plain 7, departure plain 8.
		final int key = isArrival ? highlight ? 6 : 7 : highlight ? 5 : 8;
		return getCachedText(key, new StopScheduleCallable(this, isArrival, highlight));
	}


	@NonNull
	CharSequence getCachedText(int key, Callable<CharSequence> supplier) {
		// A stored value is returned without calling the supplier again.
		CharSequence result = cache.get(key);
		if (result == null) {
			try {
				result = supplier.call();
			} catch (Exception e) {
				Log.e(StopWrapper.class.getSimpleName(), "computeIfAbsent: ", e);
				// A failing supplier is logged and the empty text is cached, so it is not retried
				// for that key.
				result = "";
			}
			cache.put(key, result);
		}
		return result;
	}
}
