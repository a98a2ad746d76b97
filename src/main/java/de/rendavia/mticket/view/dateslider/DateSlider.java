package de.rendavia.mticket.view.dateslider;

import android.app.Dialog;
import android.content.Context;

import de.rendavia.gson.JsonArray;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.model.SliderEntry;
import de.rendavia.mticket.model.constraint.CalendarConstraint;
import de.rendavia.mticket.model.constraint.ConstraintRegistry;
import de.rendavia.mticket.model.constraint.DaysRangeConstraint;
import de.rendavia.mticket.model.constraint.MinMaxConstraint;
import de.rendavia.mticket.model.constraint.StatePeriodConstraint;
import de.rendavia.mticket.model.ticket2.EndDateComparator;
import de.rendavia.mticket.model.ticket2.Semester;
import de.rendavia.mticket.model.ticket2.SemesterComparator;
import de.rendavia.mticket.model.ticket2.StartDateComparator;
import de.rendavia.mticket.view.dateslider.mode.ImmediateMode;
import de.rendavia.mticket.view.dateslider.mode.MinuteIntervalMode;
import de.rendavia.mticket.view.dateslider.mode.MonthDayMode;
import de.rendavia.mticket.view.dateslider.mode.MonthYearMode;
import de.rendavia.mticket.view.dateslider.mode.QuarterHourMode;
import de.rendavia.mticket.view.dateslider.mode.SemesterMode;
import de.rendavia.mticket.view.dateslider.mode.SliderMode;
import de.rendavia.mticket.view.dateslider.mode.WeekMode;
import de.rendavia.mticket.view.dateslider.mode.WeekdaySliderMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateSlider {
	
	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS", Locale.ENGLISH);
	private static final String logTag = DateSlider.class.getSimpleName();
	private static boolean semesterMode;

	private String interval;
	
	SliderMode intervalImpl;
	
	// Constraint registry
	private ConstraintRegistry rangeBase;
	
	// Min/max date
	private MinMaxConstraint dateBounds;
	private List<Integer> weekdayBlacklist;
	
	private List<SliderEntry> timeSlots;
	
	// Range
	private DaysRangeConstraint dayOffsets;
	
	// Interval state
	private CalendarConstraint intervalState;
	
	// Selection state
	private StatePeriodConstraint selectionState;
	
	// Listener set by the caller
	private OnDateSliderSelectListener callback;
	
	// Semester ticket based values
	private boolean semesterTicket;
	private boolean semesterInSemester;
	private boolean semesterInBreak;
	private List<Semester> semesterTickets;
	private int semesterType;
	
	Calendar displayTime; // time selected when the dialog was started
	private long baseTime;
	
	private DateSlider(long currentTimeMillis) {
		super();
		rangeBase = new ConstraintRegistry();
		
		dateBounds = new MinMaxConstraint();
		weekdayBlacklist = new ArrayList<Integer>(7); // default of 'No blacklisted weekdays'
		timeSlots = new ArrayList<SliderEntry>();

		// set the defaults
		daysInPast = 0;
		daysInFuture = 0;
		dateMin = null;
		dateMax = null;
		semesterProvider = null;
		
		// Add constraints
		this.rangeBase.addConstraint(dateBounds);
		
		dayOffsets = new DaysRangeConstraint();
		rangeBase.addConstraint(dayOffsets);
		
		intervalState = new CalendarConstraint();
		rangeBase.addConstraint(intervalState);
		
		selectionState = new StatePeriodConstraint();
		rangeBase.addConstraint(selectionState);
		
		// semester defaults
		semesterTicket = false;
		semesterType = 0;
		semesterTickets = Collections.emptyList();
		
		// base time
		this.baseTime = currentTimeMillis;
	}
	
	public static DateSlider fromJson(JsonObject serviceConfig, boolean semesterEnabled) {
		// Static, so the last fromJson call sets this for every instance.
		DateSlider.semesterMode = semesterEnabled;
		// Built on server time. createDefault uses the device clock instead.
		DateSlider dateSlider = new DateSlider(SyncState.getServerTimeMillis());
		if (serviceConfig != null) {
			// "interval" must be present: get() would return null here.
			dateSlider.interval = serviceConfig.get("interval").getAsString();
			dateSlider.intervalImpl = dateSlider.createIntervalImpl();
			
			JsonElement defaultTimeJson = serviceConfig.get("default_time");
			if (!GsonProvider.isJsonNull(defaultTimeJson)) {
				// A non-numeric default_time falls back to hour 0.
				int defaultTime = 0;
				if (defaultTimeJson.isJsonPrimitive() && defaultTimeJson.getAsJsonPrimitive().isNumber()) {
					defaultTime = serviceConfig.get("default_time").getAsInt();
				}
				dateSlider.intervalImpl.setHour(defaultTime);
			}
			
			JsonElement weekdayBlacklistJson = serviceConfig.get("weekday_blacklist");
			if (!GsonProvider.isJsonNull(weekdayBlacklistJson)) {
				final JsonArray weekdayBlacklistArray = serviceConfig.get("weekday_blacklist").getAsJsonArray();
				final List<Integer> blacklist = new ArrayList<Integer>();
				for (final JsonElement weekday : weekdayBlacklistArray) {
					blacklist.add(weekday.getAsInt());
				}
				dateSlider.weekdayBlacklist = blacklist;
			}
			
			JsonElement dateMinJson = serviceConfig.get("date_min");
			if (!GsonProvider.isJsonNull(dateMinJson)) {
				// An unparsable date leaves the bound unset instead of failing.
				dateSlider.dateMin = parseDate("yyyy-MM-dd HH:mm:ss", serviceConfig.get("date_min").getAsString());
				if (dateSlider.dateMin != null)
					dateSlider.dateBounds.setMinTime(dateSlider.dateMin.getTime());
			}
			
			JsonElement dateMaxJson = serviceConfig.get("date_max");
			if (!GsonProvider.isJsonNull(dateMaxJson)) {
				dateSlider.dateMax = parseDate("yyyy-MM-dd HH:mm:ss", serviceConfig.get("date_max").getAsString());
				if (dateSlider.dateMax != null)
					dateSlider.dateBounds.setMaxTime(dateSlider.dateMax.getTime());
			}
			
			JsonElement calendricalDueDateJson = serviceConfig.get("calendrical_period_due_date");
			if (!GsonProvider.isJsonNull(calendricalDueDateJson)) {
				dateSlider.calendricalDueDate = serviceConfig.get("calendrical_period_due_date").getAsInt();
			}
			
			JsonElement daysInPastJson = serviceConfig.get("days_in_past");
			if (!GsonProvider.isJsonNull(daysInPastJson)) {
				dateSlider.daysInPast = daysInPastJson.getAsInt();
				dateSlider.dayOffsets.setDaysInPast(dateSlider.daysInPast);
				// Drops the cached start so it is recomputed with the new offset.
				dateSlider.rangeStart=null;
			}
			
			JsonElement daysInFutureJson = serviceConfig.get("days_in_future");
			if (!GsonProvider.isJsonNull(daysInFutureJson)) {
				dateSlider.daysInFuture = daysInFutureJson.getAsInt();
				dateSlider.dayOffsets.setDaysInFuture(dateSlider.daysInFuture);
				// Drops the cached end so it is recomputed with the new offset.
				dateSlider.rangeEnd = null;
			}
			
			// perform semester specific configuration
			if (serviceConfig.has("semesterticket")) {
				dateSlider.semesterTicket = serviceConfig.get("semesterticket").getAsBoolean();
			} else {
				dateSlider.semesterTicket = false;
			}
			
			// The in-semester, in-break and type keys are only read for semester tickets. Missing
			// flags mean false.
			if (dateSlider.semesterTicket) {
				if (serviceConfig.has("semesterticket_in_semester")) {
					dateSlider.semesterInSemester = serviceConfig.get("semesterticket_in_semester")
							.getAsBoolean();
				} else {
					dateSlider.semesterInSemester = false;
				}
				
				if (serviceConfig.has("semesterticket_in_break")) {
					dateSlider.semesterInBreak = serviceConfig.get("semesterticket_in_break")
							.getAsBoolean();
				} else {
					dateSlider.semesterInBreak = false;
				}
				
				if (serviceConfig.has("semester_type")) {
					dateSlider.semesterType = serviceConfig.get("semester_type").getAsInt();
				}
			}
		}
		return dateSlider;
	}

	public static DateSlider createDefault() {
		final long currentTime = System.currentTimeMillis();
		DateSlider dateSlider = new DateSlider(currentTime);
		
		// Initialize default interval implementation
		dateSlider.intervalImpl = new MonthYearMode(dateSlider);
		return dateSlider;
	}
	
	protected SliderMode createIntervalImpl() {
		final String interval = this.interval;
		// Unknown values fall back to the day slider, with a warning.
		if ("Sofort".equals(interval)) 
			return new ImmediateMode(this);
		else if ("Zeitpunkt".equals(interval)) 
			return new MinuteIntervalMode(this);
		else if ("Zeitpunkt Viertel".equals(interval)) 
			return new QuarterHourMode(this);
		else if ("Tag".equals(interval))
			return new WeekdaySliderMode(this);
		else if ("Woche".equals(interval))
			return new WeekMode(this);
		else if ("Monat".equals(interval))
			return new MonthDayMode(this);
		else if ("semester".equals(interval))
			return new SemesterMode(this);
		else {
			LogCat.w(logTag, "createIntervalImpl unknown interval=" + interval + ". Using fallback day");
			return new WeekdaySliderMode(this);
		}
	}
	
	/**
	 * Update time intervals
	 */
	public final void updateSlots() {
		if (semesterTicket) {
			loadSemester(semesterType);
			List<SliderEntry> semesterTimeSlots = this.timeSlots;
			if (semesterInSemester != semesterInBreak) {
				// Add the periods outside of the semesters
				if (semesterInSemester) {
					List<Semester> ranges = this.semesterTickets;
					Calendar rangeStart = getRangeStart();
					Calendar rangeEnd = getRangeEnd();
					// Alternates two walks from rangeStart: over days inside a semester, then over
					// days outside one. Each outside stretch becomes a blocked slot, clipped to
					// rangeEnd. The loop stops once the cursor reaches rangeEnd or a section would
					// start after it.
					while(true) {
						Calendar cursor = (Calendar) rangeStart.clone();
						while(containsDate(ranges, cursor) && (cursor.before(rangeEnd)))
							cursor.add(Calendar.DAY_OF_MONTH, 1);
						Calendar sectionStart = (Calendar) cursor.clone();
						if (sectionStart.after(rangeStart)) {
							intervalImpl.truncateToDay(sectionStart);
						}
						if (sectionStart.after(rangeEnd)) {
							break;
						}
						while (! containsDate(ranges, cursor) && (cursor.before(rangeEnd)))
							cursor.add(Calendar.DAY_OF_MONTH, 1);
						Calendar sectionEnd = (Calendar) cursor.clone();
						if (sectionEnd.before(rangeEnd)) {
							intervalImpl.resetTime(sectionEnd);
						}
						if (sectionEnd.after(rangeEnd)) {
							sectionEnd.setTime(rangeEnd.getTime());
						}
						semesterTimeSlots.add(new SliderEntry(sectionStart, sectionEnd));
						if (! cursor.before(rangeEnd)) break;
						rangeStart = cursor;
					}
				}
				if (semesterInBreak) {
					for (Semester semesterTicket : this.semesterTickets) {
						semesterTimeSlots.add(semesterTicket.getRange());
					}
				}
			}		
		}
		
		// Base time must be set before the range is read below, because the range is derived from
		// it.
		this.dayOffsets.setBaseTime(baseTime);
		this.intervalImpl.setTimeMillis(this.baseTime);
		
		// These locals shadow the cached range fields and are only used to decide whether any
		// selectable time remains. The cached fields stay unchanged.
		long rangeStart = getRangeStart().getTimeInMillis();
		long rangeEnd = getRangeEnd().getTimeInMillis();
		List<SliderEntry> sortedEntries = new ArrayList<SliderEntry>(timeSlots);
		// Sorting by start lets chained slots push the start forward in one pass. For example,
		// slots 1–5 and 4–9 move a start of 2 to 5 and then to 9.
		Collections.sort(sortedEntries, new StartDateComparator());
		boolean shouldRemove = false;
		for (SliderEntry entry : sortedEntries) {
			if (! entry.containsTime(rangeStart))
				continue;
			rangeStart = entry.getEnd().getTimeInMillis();
			if (rangeEnd <= rangeStart) {
				shouldRemove = true;
				break;
			}
		}
		if (! shouldRemove) {
			// Mirror pass: slots sorted by end pull rangeEnd back. If the two ends meet or cross,
			// nothing is selectable and the selection is cleared.
			Collections.sort(sortedEntries, new EndDateComparator());
			for (SliderEntry entry : sortedEntries) {
				if (! entry.containsTime(rangeEnd))
					continue;
				rangeEnd = entry.getStart().getTimeInMillis();
				if (rangeEnd <= rangeStart) {
					shouldRemove = true;
					break;
				}
			}
		}
		if (shouldRemove) {
			intervalImpl.setTime(null);
		} else {
			intervalImpl.clampToBounds();
		}
	}

// ====================================== Callbacks ================================================
	
	/**
	 * Set provider to be used for semester ticket selection
	 */
	public final void setSemesterProvider(SemesterProvider semesterProvider) {
		this.semesterProvider = semesterProvider;
	}
	
	public final void setCallback(OnDateSliderSelectListener onDateSliderSelectListener) {
		this.callback = onDateSliderSelectListener;
	}
	
	/**
	 * 
	 * @return The last callback set
	 */
	public final OnDateSliderSelectListener getCallback() {
		return this.callback;
	}
	
	/**
	 * Create a new dialog based on this configuration
	 */
	public final Dialog createDialog(Context context) {
		DateSliderDialog dialog = new DateSliderDialog(this, context);
		intervalImpl.setDialog(dialog);
		return dialog;
	}
	
	public final void updateTitle() {
		if (intervalImpl != null) {
			Calendar calendar = intervalImpl.getSelected();
			intervalImpl.getDialog().setTitle(intervalImpl.formatTitle(calendar));
		}
	}
	
	/**
	 * Set listener, which gets notified if user selects a date
	 * @param dateSelectionListener
	 */
	public final void setSelectionListener(DateSelectionListener dateSelectionListener) {
		this.selectionListener = dateSelectionListener;
	}
	
	/**
	 * Assign semester selection
	 * @param semester semester type
	 * @return true if semesterTickets have changed
	 */
    public final boolean selectSemesterType(int semester) {
        // Non-semester tickets and an unchanged type are no-ops, so no reset happens.
        if ((!semesterTicket) || (semesterType == semester)) {
            return false;
        }
        
        loadSemester(semester);
        semesterType = semester;
        intervalImpl.onReset();
        return true;
	}
		
	/**
	 * Load semester timeslots based on semester type
	 * 
	 * @param semesterType
	 */
	private void loadSemester(int semesterType) {
		// Semester tickets require setSemesterProvider before updateSlots or selectSemesterType.
		if (semesterProvider == null)
			throw new IllegalStateException("Semester provider not set");
		setSemesterTickets(semesterProvider.getSemesters(semesterType));
	}
	
	/**
	 * Set list of semester dates
	 * @param list list of semester dates
	 */
	private void setSemesterTickets(List<Semester> list) {
		// Sorts in place, so the provider must return a mutable list.
		Collections.sort(list, new SemesterComparator());
		this.semesterTickets = list;
	}
	
// ================================================== Boundaries ======================================
	
	/**
	 * Initialize slider with calendar
	 * 
	 * @param calendar
	 */
	public final void setFirstCalendar(Calendar calendar) {
		intervalImpl.applyCalendar(calendar);
	}
	
	/**
	 * Second slider value
	 * @param calendar
	 */
	public final void setSecondCalendar(Calendar calendar) {
		intervalImpl.setTime(calendar);
	}
	
	/**
	 * Get a copy of the selected calendar
	 * @return the copy, or null if the selection is not valid
	 */
	public final Calendar getSelectedCopy() {
		if (intervalImpl.isValid()) {
			// Returns a fresh Calendar built from the millis, so callers cannot change the
			// slider's own calendar. setStartTime is applied to the copy only.
			Calendar selectedCopy = Calendar.getInstance();
			Calendar selected = intervalImpl.getCalendar();
			selectedCopy.setTimeInMillis(selected.getTimeInMillis());
			this.intervalImpl.setStartTime(selectedCopy);
			return selectedCopy;
		}
		return null;
	}
	
	//dynamically loaded values
	private Date dateMin;
	private Date dateMax;
	private Integer calendricalDueDate;
	private int daysInPast;
	private int daysInFuture;
	private Calendar rangeStart = null;
	private Calendar rangeEnd = null;
	private SemesterProvider semesterProvider = null;
	
	/**
	 * Configure an optional minimal date
	 */
	public final void setDateMin(final Date dateMin) {
		this.dateMin = dateMin;
		this.rangeStart = null; // Reset range
	}
	
	public final Date getDateMin() {
		return dateMin;
	}
	
	/**
	 * Configure an optional maximum date
	 */
	public final void setDateMax(final Date dateMax) {
		this.dateMax = dateMax;
		this.rangeEnd = null; // Reset range
	}
	
	public final Date getDateMax() {
		return dateMax;
	}

	/**
	 * Computes the range start from the given number of days in the past.
	 * 
	 * A month counts as 31 days.
	 * 
	 * Default is 0 (today)
	 */
	private void computeRangeStart(int daysInPast, Date dateMin) {
		// Beginning date, respecting daysInPast
	    Calendar fromCal = Calendar.getInstance();
	    fromCal.setTimeInMillis(baseTime);
	    // Splits the offset into 31-day months plus leftover days. For example, 40 becomes 1 month
	    // and 9 days back, so the actual span depends on month lengths.
	    int monthsInPast = daysInPast / 31;
	    int caDaysInPast = daysInPast % 31;
	    fromCal.add(Calendar.MONTH, -monthsInPast);
	    fromCal.add(Calendar.DAY_OF_MONTH, -caDaysInPast);
	    // With no past offset the start keeps the current time. Otherwise it is truncated to the
	    // start of the day.
	    if (daysInPast == 0) {
			intervalImpl.setStartTime(fromCal);
	    } else {
	    	intervalImpl.truncateToDay(fromCal);
	    }
	    
	    // Respect minimal date
		if (dateMin != null) {
		    final long dateMinTime = dateMin.getTime();
		    final long dueTime = fromCal.getTimeInMillis();
		    // The later of the offset date and dateMin wins.
		    fromCal.setTimeInMillis(Math.max(dueTime, dateMinTime));
		}
		
		// Respect blacklisted weekdays
		skipBlacklistedDays(fromCal, 1);
		rangeStart = fromCal;
	}
	
	/**
	 * Computes the range end from the given number of days in the future.
	 * 
	 * A month counts as 31 days.
	 * 
	 * Default is 0 (today)
	 */
	private void computeRangeEnd(int daysInFuture, Date dateMax) {
				
		// Maximum date, respecting daysInFuture
	    Calendar toCal = Calendar.getInstance();
	    toCal.setTimeInMillis(baseTime);
	    // Same 31-day split as the start. For example, 62 gives 2 months ahead.
	    int monthsInFuture = daysInFuture / 31;
	    int caDatInFuture = daysInFuture % 31;
	    toCal.add(Calendar.MONTH, monthsInFuture);
	    toCal.add(Calendar.DAY_OF_MONTH, caDatInFuture);
		// Applied even for a zero offset, unlike the start.
		intervalImpl.resetTime(toCal);
	    
		// Respect maximum date
		if (dateMax != null) {
		    final long dateMaxTime = dateMax.getTime();
		    final long dueTime = toCal.getTimeInMillis();
		    // The earlier of the offset date and dateMax wins.
		    toCal.setTimeInMillis(Math.min(dueTime, dateMaxTime));
		}
		
		// Respect blacklisted weekdays
		skipBlacklistedDays(toCal, -1);
		this.rangeEnd = toCal;
	}
	
	/**
	 * Get the range start, factoring in all configured constraints.
	 * By default, daysInPast and the minimum date are respected
	 * @return
	 */
	public final Calendar getRangeStart() {
		// Computed lazily and cached. Setters and config parsing null the cache to force a
		// recompute.
		if (rangeStart == null)
			computeRangeStart(this.daysInPast, dateMin);
		return rangeStart;
	}
	
	/**
	 * Maximum range end considering daysInFuture and the maximum date
	 * @return
	 */
	public final Calendar getRangeEnd() {
		if (rangeEnd == null)
			computeRangeEnd(this.daysInFuture, dateMax);
		return rangeEnd;
	}
	
	/**
	 * Helper for moving to valid calendar position
	 * 
	 * @param cal Reference calendar
	 * @param direction Days to step per iteration (sign)
	 */
	private void skipBlacklistedDays(Calendar cal, int direction) {
		if (weekdayBlacklist == null) {
			return;
		}
		// Capped at 8 steps, so a blacklist covering every weekday cannot loop forever. The day is
		// then left on a blacklisted date.
		for (int i = 0; i < 8; i++) {
			// Blacklist entries are zero-based weekdays: DAY_OF_WEEK minus 1, so Calendar.SUNDAY
			// (1) matches entry 0.
			if (weekdayBlacklist.contains(cal.get(Calendar.DAY_OF_WEEK) - 1)) {
				cal.add(Calendar.DAY_OF_MONTH, direction);
			} else {
				break;
			}
		}
	}
	
	/**
	 * Determine, whether a calendar instance is within allowed range
	 * 
	 * @param calendar to check
	 * @return -1 if calendar before range, 1 if calendar after range, 0 if range matches
	 */
	public final int compareToRange(Calendar calendar) {
		if (calendar == null)
			throw new NullPointerException("cal == null");
		
		int result = 0;
		// The range is inclusive at both ends. End is checked first.
		if (calendar.after(getRangeEnd())) result = 1;
		else if (calendar.before(getRangeStart())) result = -1;
		
		return result;
	}

	/**
	 * Check, whether given calendar instance takes place in a semester date range
	 * @param ranges
	 * @param calendar
	 * @return
	 */
	private static boolean containsDate(List<Semester> ranges, Calendar calendar) {
		for (Semester range : ranges) {
			if (range.getRange().contains(calendar)) 
				return true;
		}
		return false;
	}
	
	public final boolean isSemesterDate(Calendar cal) {
		return containsDate(semesterTickets, cal);
	}
	
	/**
	 * Re-applies the time captured when the dialog was started.
	 */
	public final void refresh() {
		// displayTime is only set once the dialog has started. Before that it is null.
		setFirstCalendar(displayTime);
	}
	
	/**
	 * Notify client about date selection
	 * @param calendar selected calendar instance
	 */
	public final void notifySelection(Calendar calendar) {
		DateSelectionListener listener = selectionListener;
		if (listener != null)
			listener.onDateSelected(calendar);
	}
	
	/**
	 * Check, whether given weekday is configured as blacklisted
	 * @param weekday weekday as in Calendar.DAY_OF_WEEK (Calendar.MONDAY == 2)
	 * @return true if weekday is blacklisted
	 */
	public final boolean isWeekdayBlacklisted(int weekday) {
		// Example: Calendar.MONDAY is 2, so this looks up blacklist entry 1.
		return weekdayBlacklist.contains(weekday - 1);
	}
	
	// date selection listener
	private DateSelectionListener selectionListener;
	
	public final String getInterval() {
		return interval;
	}
	
	public final int getDaysInPast() {
		return daysInPast;
	}
	
	public final int getDaysInFuture() {
		return daysInFuture;
	}
	
	public final Calendar getBaseTime() {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(baseTime);
		return calendar;
	}
	
	public final List<SliderEntry> getTimeSlots() {
		return timeSlots;
	}
	
	public final boolean isSemesterTicket() {
		return semesterTicket;
	}
	
	public final boolean isSemesterInBreak() {
		return semesterInBreak;
	}
	
	public final boolean isSemesterInSemester() {
		return semesterInSemester;
	}
	
	public final List<Semester> getSemesterTickets() {
		return semesterTickets;
	}
	
	public final boolean isSemesterEnabled() {
		// Requires both the static semesterMode flag and a range-type slider mode.
		return semesterMode ? intervalImpl.isRange() : false;
	}
	
	public final int getSelectionMode() {
		// 0 means invalid selection, 1 a single date, and 2 a semester-enabled range.
		if (!intervalImpl.isValid()) {
			return 0;
		}
		if (!isSemesterEnabled()) {
			return 1;
		}
		return 2;
	}

	/**
	 * Convert string to date using the English locale
	 * @param format
	 * @param str
	 * @return the parsed date, or null if parsing fails
	 */
	private static Date parseDate(String format, String str) {
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.ENGLISH);
		try {
			return formatter.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Format a date as configured
	 * @param context
	 * @param date
	 * @return
	 */
	public final String formatDate(Context context, Date date) {
		return intervalImpl.formatDate(context, date);
	}
	
	
}
