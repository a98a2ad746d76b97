/*
 * Date rule whose bound is a number of years from now, fixed when the rule is built.
 * min_relative_date and max_relative_date choose the direction, and the bound date is written into
 * the error message.
 */
package de.rendavia.mticket.view.validation;

import de.rendavia.mticket.view.field2.FormField;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class RelativeDateRule extends DateRule {

    private String type;

    public RelativeDateRule(FormField form, String type, String errorMessage, int yearsFromNow) {
        // The bound is computed twice: once for the message text and once for the stored date.
        super(form, formatRelativeName(type, errorMessage, yearsFromNow(yearsFromNow)), yearsFromNow(yearsFromNow));
        this.type = type;
    }

    /**
     * Replaces %min% or %max% with the bound, formatted in the default locale's medium date style;
     * any other type returns the message unchanged.
     */
    private static String formatRelativeName(String type, String name, Date date) {
        String s = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(date);
        if ("min_relative_date".equals(type)) {
            return name.replace("%min%", s);
        }
        if ("max_relative_date".equals(type)) {
            return name.replace("%max%", s);
        }

        return name;
    }

    /**
     * Negative years count into the past; for example, -18 gives the moment 18 years before now,
     * with the time of day kept.
     */
    private static Date yearsFromNow(int years) {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.YEAR, years);
        return instance.getTime();
    }

    /**
     * Same inclusive millisecond comparison as FixedDateRule; other types pass every date.
     */
    protected final boolean checkDate(Date currentDate) {
        if (isMin()) {
            return this.getDate().getTime() <= currentDate.getTime();
        } else if (isMax()) {
            return this.getDate().getTime() >= currentDate.getTime();
        } else {
            return true;
        }
    }

    public final boolean isMin() {
        return "min_relative_date".equals(type);
    }

    public final boolean isMax() {
        return "max_relative_date".equals(type);
    }
}
