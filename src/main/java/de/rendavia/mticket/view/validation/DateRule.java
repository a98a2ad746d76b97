/*
 * Base for rules that bound a date field. validate parses the field's text as date-time, then as
 * date only, and passes the result to checkDate. Null values, and values that match neither
 * format, pass.
 */
package de.rendavia.mticket.view.validation;

import de.rendavia.mticket.view.field2.FormField;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class DateRule extends ValidationRule {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private static final String TAG = "b";
    private final Date date;

    public DateRule(FormField form, String errorMessage, Date date) {
        super(form, errorMessage);
        this.date = date;
    }

    public final Date getDate() {
        return date;
    }

    public final boolean validate(FormField field, boolean overwrittenValues) {
        String stringValue = field.getCurrentValue(overwrittenValues);
        if (stringValue == null) {
            return true;
        }
        Date currentDate = null;
        try {
            // Date-time is tried first; a value with no time part fails it and is then parsed by
            // DATE_FORMAT as midnight of that day.
            currentDate = DATE_TIME_FORMAT.parse(stringValue);
        } catch (ParseException e) {
            try {
                currentDate = DATE_FORMAT.parse(stringValue);
            } catch (ParseException e2) {
                //No need to handle this exception
            }
        }

        if (currentDate != null) {
            return checkDate(currentDate);
        }
        // Text that matches neither format passes this rule.
        return true;
    }

    protected abstract boolean checkDate(Date toCheck);

    /**
     * isMin and isMax let ValidationRuleList.selectAndSortRules pick lower or upper bounds.
     */
    public abstract boolean isMin();

    public abstract boolean isMax();
}
