package de.rendavia.mticket.view.field2;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.Toast;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.device.GraphicText;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.dateslider.DateSelectionListener;
import de.rendavia.mticket.view.dateslider.DateSlider;
import de.rendavia.mticket.view.dateslider.OnDateSliderSelectListener;
import de.rendavia.mticket.view.validation.DateRule;
import de.rendavia.mticket.view.validation.EmptyRule;
import de.rendavia.mticket.view.validation.ValidationRuleList;
import de.rendavia.mticket.view.field.FieldView;
import de.rentero.mobile.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public abstract class AbstractDateDialog extends AbstractDialogField implements DateSelectionListener, OnDateSliderSelectListener {
    private static final String TAG = "ar";

    /**
     * Text last written by applyCalendar, which getDialogValue returns.
     */
    private String formattedDate;

    /**
     * The selected date, or null when none has been chosen or parsed. fillRequest writes nothing
     * while it is null.
     */
    protected Calendar calendar;

    private DateSlider slider;
    private Dialog dateDialog; // Date dialog

    private AbstractDateDialog(final LayoutField fieldView) {
        super(fieldView, (byte) 0);
        // If there is an EmptyRule whose message is not printable, it gets the generic date
        // validation message instead.
        int indexOfRule = getValidators().indexOfRuleType(EmptyRule.class);
        if (indexOfRule >= 0) {
            EmptyRule emptyRule = (EmptyRule) getValidators().get(indexOfRule);
            if (!GraphicText.isPrintable(emptyRule.getMessage())) {
                emptyRule.setMessage(getContext().getString(R.string.validator_date));
            }
        }
    }

    /**
     * The flag is not read. This constructor only delegates to the private one.
     */
    public AbstractDateDialog(final LayoutField fieldView, byte flag) {
        this(fieldView);
    }

    @Override
    public final Dialog getDialog() {
        // Created on first use and cached. A subclass createDialog that returns null leaves the
        // cache empty, so the next call tries again.
        if (dateDialog == null) {
            dateDialog = createDialog();
        }
        return dateDialog;
    }

    @Override
    public Dialog createDialog() {
        return getSlider().createDialog(getContext());
    }

    protected abstract DateSlider createSlider();

    public final DateSlider getSlider() {
        if (slider == null) {
            this.slider = createSlider();
        }
        return slider;
    }

    @Override
    public void fillRequest(JsonObject json, boolean missingValueAllowed, boolean isValueAllowed) {
        if (calendar != null)
            addStringField(json, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(calendar.getTime()));
    }

    @Override
    protected final void renderState(FieldView view, String selectedText, int displayState) {
        // Null passes through unchanged. Any other text is shown in the slider's readable form.
        super.renderState(view, selectedText == null ? selectedText : formatReadable(selectedText), displayState);
    }

    private String formatReadable(String value) {
        Date date = parseDate(value);
        DateSlider slider = getSlider();
        Context context = getContext();
        // Any failure in the slider's formatter, including a date that parseDate could not read,
        // is logged, and the raw text is shown instead.
        try {
            return slider.formatDate(context, date);

        } catch (Exception e) {
            LogCat.stackTrace(TAG, "getReadableDateTime: error: ", e);
            return value;
        }
    }

    protected final void populateRange(final DateSlider slider) {
        final List<DateRule> rules = getValidators().getRulesOfType(DateRule.class);
        final List<DateRule> minDate = ValidationRuleList.selectAndSortRules(rules, true);
        final List<DateRule> maxDate = ValidationRuleList.selectAndSortRules(rules, false);

        // Uses the last entry of the min list and the first entry of the max list returned by
        // selectAndSortRules. A missing kind of rule leaves that end of the slider unbounded.
        if (minDate.size() > 0)
            slider.setDateMin(minDate.get(minDate.size() - 1).getDate());

        if (maxDate.size() > 0)
            slider.setDateMax(maxDate.get(0).getDate());
    }

    @Override
    public final void onDateSelected(Calendar calendar) {
        this.calendar = calendar;
        applyCalendar(calendar);
    }

    @Override
    public void setValue(final String selected) {
        super.setValue(selected);

        // The value is only parsed after super has stored a value. Unparseable text leaves
        // calendar unchanged.
        if (hasValue())
            setCalendarFromText(selected);
    }

    protected final void setCalendarFromText(String selected) {
        Date date = parseDate(selected);
        if (date != null) {
            calendar = new GregorianCalendar();
            calendar.setTime(date);

            if (getSlider() != null)
                getSlider().setSecondCalendar(calendar);

        }
    }

    public final void applyCalendar(final Calendar value) {
        try {
            final Date date = value.getTime();
            SimpleDateFormat dateFormatter = formatFor(date);

            formattedDate = dateFormatter.format(date);
            // super.setValue bypasses this class's setValue override, so the text just produced is
            // not parsed back into calendar. Any exception, such as a null value, is logged and
            // dropped, and formattedDate may already be updated.
            getSlider().setSecondCalendar(value);
            super.setValue(formattedDate);
        } catch (Exception exception) {
            LogCat.stackTrace(TAG, "", exception);
        }
    }

    protected final String formatCalendarText() {
        // Empty string, not null, when no date is selected.
        String selectedDate = "";

        if (calendar != null) {
            final Date date = calendar.getTime();
            final SimpleDateFormat dateFormat = formatFor(date);
            selectedDate = formatReadable(dateFormat.format(date));
        }

        return selectedDate;
    }

    private static SimpleDateFormat formatFor(final Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        // Only the hour and minute are checked. A time of 00:00 with some seconds still gets the
        // date-only pattern, so those seconds are lost from the text.
        if (dateCal.get(Calendar.MINUTE) == 0 && dateCal.get(Calendar.HOUR_OF_DAY) == 0)
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return dateFormat;
    }

    protected String getValueText() {
        String readableText = getValue();

        return readableText != null ? formatReadable(readableText) : null;
    }

    @Override
    public final String getDialogValue() {
        return formattedDate;
    }

    @Override
    public final void onTextChanged(final String message) {
        // getDialog may create the dialog here. The toast is shown only while it is visible. The
        // slider's first calendar is then reset to its current selection.
        if (getDialog() != null) {
            if (getDialog().isShowing())
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

            if (getSlider().getSelectedCopy() != null)
                getSlider().setFirstCalendar(getSlider().getSelectedCopy());
        }
    }

    @Nullable
    private static Date parseDate(String formatted) {
        if (formatted == null)
            return null;
        try {
            String initialFormat = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat dateFormatter = new SimpleDateFormat(initialFormat, Locale.ENGLISH);

            // The pattern is chosen from the characters present. Because the '.' check runs
            // second, text that has both '-' and '.' is parsed as dotted. Text with neither keeps
            // the full dashed timestamp pattern.
            if (formatted.contains("-")) {
                if (formatted.contains(":"))
                    dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                else
                    dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            }

            if (formatted.contains(".")) {
                if (formatted.contains(":"))
                    dateFormatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ENGLISH);
                else
                    dateFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
            }

            return dateFormatter.parse(formatted);
        } catch (Exception exception) {
            LogCat.stackTrace(TAG, "", exception);
        }

        return null;
    }

    @Override
    public final boolean isEmpty(final boolean emptyValueWillOverrideDefault) {
        // Empty only if no calendar is held and the current value text does not parse as a date.
        return calendar == null && parseDate(getCurrentValue(emptyValueWillOverrideDefault)) == null;
    }

    @Override
    public final String getValueLabel() {
        return getFieldModel().getLabel();
    }
}
