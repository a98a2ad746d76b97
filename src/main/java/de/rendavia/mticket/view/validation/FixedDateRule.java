/*
 * Date rule with a fixed bound whose direction comes from type: min_date needs a value on or after
 * the date, max_date one on or before it.
 */
package de.rendavia.mticket.view.validation;

import de.rendavia.mticket.view.field2.FormField;

import java.util.Date;

public final class FixedDateRule extends DateRule {

    private String type;

    public FixedDateRule(FormField form, String type, String errorMessage, Date date) {
        super(form, errorMessage, date);
        this.type = type;
    }

    /**
     * Bounds are inclusive and compared in milliseconds; any other type string lets every date
     * pass.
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
        return "min_date".equals(type);
    }

    public final boolean isMax() {
        return "max_date".equals(type);
    }

}
