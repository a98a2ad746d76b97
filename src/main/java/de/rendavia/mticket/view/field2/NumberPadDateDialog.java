/*
 * Lets the user type a date into three fields (day, month and year) inside an AlertDialog.
 * configureDialog inflates the layout, reads the min and max DateRules into minTime and maxTime,
 * attaches the watcher and focus listeners, and fills the fields from calendar. onClick checks the
 * typed numbers by setting them on a Calendar and reading them back, then checks the range, shows
 * an error alert on failure, and otherwise stores the date through setValue. Stored values are
 * dashed date text, display text uses the field's format pattern, and fillRequest sends the full
 * timestamp. The package-visible static helpers handle parsing and focus moves for the listener
 * classes.
 */
package de.rendavia.mticket.view.field2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.validation.DateRule;
import de.rendavia.mticket.view.validation.ValidationRuleList;
import de.rendavia.mticket.view.field.FieldView;
import de.rentero.mobile.android.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class NumberPadDateDialog extends DialogField {

    private final static String TAG = "at";

    /**
     * Text last stored by setValue, which getDialogValue returns.
     */
    private String formattedDate;

    private TextView errorText;

    /**
     * Set through updateValueAndRefresh. Used to fill the fields and by fillRequest and
     * formatCalendarText.
     */
    Calendar calendar;

    /**
     * Display pattern from the layout's "format" entry. Null or empty means the locale's medium
     * date format is used.
     */
    private String dateFormatPattern;

    TextInputEditText dayField;
    TextInputEditText monthField;
    TextInputEditText yearField;

    /**
     * maxTime and minTime, with their messages, are set from the rules only in configureDialog.
     */
    private long maxTime = Long.MAX_VALUE;

    /**
     * With both Long extremes as defaults, onClick lets any valid date through the range check
     * until configureDialog has read the rules.
     */
    private long minTime = Long.MIN_VALUE;

    /**
     * Messages for the range error alerts. They stay null when there is no matching rule.
     */
    private String maxMessage;

    private String minMessage;

    public NumberPadDateDialog(LayoutField layoutField) {
        super(layoutField);
    }

    @Override
    protected final FieldView createWidget(final LayoutInflater layoutInflater, final de.rendavia.mticket.model.cart.LayoutField layoutField) {
        // Read before super.createWidget so the pattern is available once the widget is built and
        // rendered.
        dateFormatPattern = layoutField.getContent().get("format").getAsString();
        return super.createWidget(layoutInflater, layoutField);
    }

    @Override
    public final void showDialog() {
        super.showDialog();
    }

    @Override
    public final AlertDialog.Builder configureDialog(final AlertDialog.Builder dialogBuilder) {
        final LayoutInflater dialogInflater = LayoutInflater.from(getContext());
        View dialogContent = dialogInflater.inflate(R.layout.rentero_dialog_date_numberpad, null, false);

        errorText = dialogContent.findViewById(R.id.rentero_text_error);
        //Find fields
        dayField = dialogContent.findViewById(R.id.editText_day);
        monthField = dialogContent.findViewById(R.id.editText_month);
        yearField = dialogContent.findViewById(R.id.editText_year);

        // currentTime is the held date or now, then clamped into range. For example, with no
        // calendar and a min rule later than now it becomes minTime.
        long currentTime = (calendar != null) ? calendar.getTimeInMillis() : System.currentTimeMillis();
        List<DateRule> rules = getValidators().getRulesOfType(DateRule.class);
        List<DateRule> minDates = ValidationRuleList.selectAndSortRules(rules, true);
        List<DateRule> maxDates = ValidationRuleList.selectAndSortRules(rules, false);

        if (!minDates.isEmpty()) {
            // Uses the last min rule and the first max rule from selectAndSortRules, together with
            // their messages.
            minTime = minDates.get(minDates.size() - 1).getDate().getTime();
            minMessage = minDates.get(minDates.size() - 1).getMessage();
            if (minTime > currentTime) {
                currentTime = minTime;
            }
        }

        if (!maxDates.isEmpty()) {
            maxTime = maxDates.get(0).getDate().getTime();
            maxMessage = maxDates.get(0).getMessage();
            if (maxTime < currentTime) {
                currentTime = maxTime;
            }
        }

        Calendar.getInstance().setTimeInMillis(currentTime);

        //Day,Month and Year actions
        yearField.setOnEditorActionListener(new EditorActionHandler(this));
        dayField.addTextChangedListener(new DayTextWatcher(this));
        monthField.addTextChangedListener(new MonthTextWatcher(this));
        yearField.addTextChangedListener(new YearTextWatcher(this));
        monthField.setOnKeyListener(new MonthBackspaceListener(this));
        yearField.setOnKeyListener(new YearBackspaceListener(this));
        dayField.setOnFocusChangeListener(new DayFocusListener(this));
        monthField.setOnFocusChangeListener(new MonthFocusListener(this));

        yearField.setOnFocusChangeListener(new YearFocusListener(this));
        // Set value
        // day
        if (calendar != null) {
            if (dayField != null) {
                int dayTemp = calendar.get(Calendar.DAY_OF_MONTH);
                String day = "";
                // The day and month are zero-padded to two digits, so day 7 becomes "07".
                // Calendar.MONTH counts from 0, so a value of 2 is shown as "03".
                if (dayTemp < 10) {
                    day = "0";
                }
                day += String.valueOf(dayTemp);
                dayField.setText(day);
            }
            // month
            if (monthField != null) {
                int monthTemp = calendar.get(Calendar.MONTH) + 1;
                String month = "";
                if (monthTemp < 10) {
                    month = "0";
                }
                month += String.valueOf(monthTemp);
                monthField.setText(month);
            }
            // year
            if (yearField != null) {
                int yearTemp = calendar.get(Calendar.YEAR);
                String year = String.valueOf(yearTemp);
                yearField.setText(year);
            }
        }

        dialogBuilder.setNegativeButton(R.string.dialog_cancel, this);
        dialogBuilder.setPositiveButton(R.string.dialog_set, this);
        dialogBuilder.setView(dialogContent);

        return dialogBuilder;
    }

    private static boolean setCalendarFromString(final Calendar calendar, final String dateGivenAsString) {
        // Returns false for null input or a parse failure and leaves the calendar untouched. It
        // returns true only after setTime.
        if (dateGivenAsString == null)
            return false;

        String initialFormat = "yyyy-MM-dd";
        SimpleDateFormat dateFormatter = new SimpleDateFormat(initialFormat, Locale.ENGLISH);

        // Dotted text is checked first, so text with both '.' and '-' is parsed as dotted. Text
        // with neither keeps the dashed date-only pattern.
        if (dateGivenAsString.contains(".")) {
            if (dateGivenAsString.contains(":")) {
                dateFormatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ENGLISH);
            } else {
                dateFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
            }

        } else if (dateGivenAsString.contains("-")) {
            if (dateGivenAsString.contains(":")) {
                dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            } else {
                dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            }
        }

        try {
            Date parsedDate = dateFormatter.parse(dateGivenAsString);
            calendar.setTime(parsedDate);
            return true;
        } catch (ParseException exception) {
            LogCat.stackTrace(TAG, dateGivenAsString, exception);
        }

        return false;
    }

    @Override
    protected final void renderState(FieldView view, String value, int displayState) {
        // Only display state 1 is reformatted. The raw value is kept whenever it cannot be parsed.
        if (displayState == 1) {
            String rawValue = value;
            value = lookupOption(rawValue);
            if (value == null)
                value = rawValue;
        }
        super.renderState(view, value, displayState);
    }

    // Formats a parsable date with the field's format
    private String lookupOption(final String rawValue) {
        Calendar calendar = Calendar.getInstance();
        if (setCalendarFromString(calendar, rawValue)) {
            DateFormat dateFormat;
            // An invalid pattern throws IllegalArgumentException from the SimpleDateFormat
            // constructor and falls back to the locale's medium format, as a missing pattern does.
            if (dateFormatPattern == null || dateFormatPattern.isEmpty()) {
                dateFormat = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
            } else {
                try {
                    dateFormat = new SimpleDateFormat(dateFormatPattern, Locale.ENGLISH);
                } catch (IllegalArgumentException e) {
                    LogCat.w(TAG, "getReadableDateString() IllegalArgumentException mFormat=" + dateFormatPattern);
                    dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
                }
            }

            return dateFormat.format(calendar.getTime());
        } else {
            return rawValue;
        }
    }

    @Override
    public final Dialog getDialog() {
        Dialog dialog = super.getDialog();
        // Each call sets a new InputMethodShowListener, which replaces the one set before.
        dialog.setOnShowListener(new InputMethodShowListener(this));
        return dialog;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only BUTTON_POSITIVE and the code -5 run the date check. Every other button is handled
        // by super.
        if (which != DialogInterface.BUTTON_POSITIVE && which != -5) {
            super.onClick(dialog, which);
            return;
        }

        boolean dateSet = false;

        int day = -1;
        // An empty or non-numeric field, or a missing one, counts as -1, which then fails the
        // check below.
        if (dayField != null)
            day = parseIntOrDefault(dayField.getText(), -1);

        int month = -1;
        if (monthField != null)
            month = parseIntOrDefault(monthField.getText(), -1);

        int year = -1;
        if (yearField != null)
            year = parseIntOrDefault(yearField.getText(), -1);

        Calendar parsedCal = Calendar.getInstance();
        setDate(parsedCal, day, month, year);

        // The Calendar is lenient and rolls values over, so an impossible date reads back
        // differently. For example, day 31 and month 4 become the 1st of May, so isDayValid is
        // false. Month 13 rolls into the next year, so the month and year both fail.
        boolean isDayValid = parsedCal.get(Calendar.DAY_OF_MONTH) == day;
        boolean isMonthValid = parsedCal.get(Calendar.MONTH) == month - 1;
        boolean isYearValid = parsedCal.get(Calendar.YEAR) == year;

        if (isDayValid && isMonthValid && isYearValid) {
            long selectedTime = parsedCal.getTime().getTime();

            // selectedTime is midnight of the entered day, so a rule time later that same day is
            // still treated as later than the selection.
            if (selectedTime < minTime) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getResources().getString(R.string.error));
                builder.setMessage(minMessage);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.dialog_set, new MinDateDismissListener(this));
                AlertDialog alert = builder.create();
                alert.show();
            } else if (selectedTime > maxTime) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getResources().getString(R.string.error));
                builder.setMessage(maxMessage);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.dialog_set, new MaxDateDismissListener(this));
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                dateSet = true;
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getResources().getString(R.string.error));
            builder.setMessage(getContext().getResources().getString(R.string.dialog_birthday_date_not_valid));
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.dialog_set, new InvalidDateDismissListener(this));
            AlertDialog alert = builder.create();
            alert.show();

            // Focus goes to the first field that failed, checking the day, then the month, then
            // the year.
            if (!isDayValid)
                dayField.requestFocus();
            else if (!isMonthValid)
                monthField.requestFocus();
            else
                yearField.requestFocus();
        }

        // An out-of-range or invalid date returns here, so setValue and the explicit dismiss below
        // are skipped.
        if (!dateSet)
            return;

        Calendar c2 = Calendar.getInstance();
        setDate(c2, day, month, year);

        // c2 is at midnight, so formatFor always picks the dashed date-only pattern here.
        DateFormat dateFormat = formatFor(c2);
        String selectedDate = dateFormat.format(c2.getTime());

        setValue(selectedDate);
        dialog.dismiss();
    }

    private static void setDate(final Calendar calendar, final int day, final int month, final int year) {
        // Fields are set on the instance that was passed in, which starts at the current time.
        // Clearing the time fields below makes every date set here midnight.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    @Override
    public final void updateValueAndRefresh(final String value, final boolean applyDisplayText) {
        // A null value with no calendar returns from setCalendarFromString before the calendar is
        // touched. Unparseable text keeps the previous date, or the current time if the calendar
        // was just created.
        if (value != null && this.calendar == null)
            this.calendar = Calendar.getInstance();

        setCalendarFromString(calendar, value);
        super.updateValueAndRefresh(value, applyDisplayText);
    }

    @Override
    public final void setValue(String dateValue) {
        // The date is parsed into a new local Calendar, so the calendar field is not changed here.
        // If the text is null or unparseable, the local calendar keeps the current time, and the
        // stored text is the present moment in full timestamp form unless that moment is 00:00.
        Calendar calendar = Calendar.getInstance();

        setCalendarFromString(calendar, dateValue);

        DateFormat dateFormatter = formatFor(calendar);

        formattedDate = dateFormatter.format(calendar.getTime());

        super.setValue(formattedDate);
    }

    @Override
    public final void onTextChanged(final String value) {
        super.onTextChanged(value);

        if (errorText != null) {
            // A null message hides the error line. Any other message, including an empty one, is
            // shown.
            if (value != null) {
                errorText.setText(value);
                errorText.setVisibility(View.VISIBLE);
            } else
                errorText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void clearValue() {
        // onTextChanged(null) also calls super.onTextChanged(null), after super.clearValue().
        super.clearValue();
        onTextChanged(null);
    }

    protected final String formatCalendarText() {
        return (calendar != null) ? new SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN).format(calendar.getTime()) : null;
    }

    private static DateFormat formatFor(final Calendar calendar) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        // Only the hour and minute are checked, so seconds are ignored when the date-only pattern
        // is chosen.
        if (calendar.get(Calendar.MINUTE) == 0 && calendar.get(Calendar.HOUR_OF_DAY) == 0)
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return dateFormat;
    }

    @Override
    public final String getDialogValue() {
        return formattedDate;
    }

    @Override
    public final void fillRequest(final JsonObject json, final boolean missingValueAllowed, final boolean isValueAllowed) {
        // Nothing is added while calendar is null. Otherwise the full timestamp is always sent,
        // even for date-only values.
        if (calendar != null)
            addStringField(json, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(calendar.getTime()));
    }

    static int parseIntOrDefault(final Editable text, final int defaultValue) {
        try {
            return Integer.parseInt(text.toString());
        } catch (NumberFormatException exception) {
            return defaultValue;
        }
    }

    // Positive button of the shown dialog, or null
    static Button getPositiveButton(NumberPadDateDialog dateDialog) {
        Dialog dialog = dateDialog.getDialog();
        if (dialog != null) {
            Button button = (Button) dialog.findViewById(android.R.id.button1);
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    static void focusNextField(View view) {
        // The search only runs while the view has focus, and there is no move if nothing lies to
        // the right.
        if (view.isFocused()) {
            View next = view.focusSearch(View.FOCUS_RIGHT);
            if (next != null) {
                next.requestFocus();
            }
        }
    }

    static int getCurrentYear() {
        // The year is taken from the current time in the device's default time zone.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.YEAR);
    }

    static void focusPreviousField(View view) {
        // Like focusNextField, but searches to the left.
        if (view.isFocused()) {
            View previous = view.focusSearch(View.FOCUS_LEFT);
            if (previous != null) {
                previous.requestFocus();
            }
        }
    }
}
