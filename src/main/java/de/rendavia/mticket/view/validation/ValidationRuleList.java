/*
 * Ordered list of rules for one field. validate checks the rules in insertion order and stops at
 * the first failure, keeping its message. getErrorMessage fills %value% with the field's current
 * value, and reset clears the message and every rule's failed flag.
 */
package de.rendavia.mticket.view.validation;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.view.field2.FormField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ValidationRuleList extends ArrayList<ValidationRule> {
    private static final String TAG = "p";

    /**
     * select true keeps minimum rules and false keeps maximum rules, each sorted by ascending
     * date; a rule that is neither is dropped.
     */
    public static List<DateRule> selectAndSortRules(List<DateRule> rules, boolean select) {
        List<DateRule> result = new ArrayList<>(rules.size());
        for (DateRule rule : rules) {
            if (select && rule.isMin()) {
                result.add(rule);
            }
            if (!select && rule.isMax()) {
                result.add(rule);
            }
        }
        Collections.sort(result, new DateComparator());
        return result;
    }

    private String errorMessage;

    public final String getErrorMessage(FormField field) {
        // The replaced text is written back into errorMessage, so the first call fixes the value.
        // Later calls return the same text even if the field changes, until validate or reset sets
        // it again.
        if (this.errorMessage != null && this.errorMessage.contains("%value%")) {
            String ut = field.getCurrentValue(true);
            if (ut == null) {
                ut = "";
            }

            this.errorMessage = this.errorMessage.replace("%value%", ut);
        }

        return this.errorMessage;
    }

    public final boolean validate(FormField field, boolean overrwrittenValues) {
        // Rules after the first failure are not checked, so their failed flags keep the results of
        // earlier runs.
        for (int i = 0; i < this.size(); ++i) {
            ValidationRule rule = this.get(i);
            if (!rule.check(field, overrwrittenValues)) {
                // A run that passes leaves any earlier message in place.
                this.errorMessage = rule.getMessage();
                return false;
            }
        }

        return true;
    }

    public final void reset() {
        this.errorMessage = null;

        for (int i = 0; i < this.size(); ++i) {
            ValidationRule rule = this.get(i);
            rule.reset();
        }

    }

    /**
     * Subclasses also match, through isAssignableFrom; the class of every rule is logged.
     */
    public final <T extends ValidationRule> List<T> getRulesOfType(Class<T> clazz) {
        List<T> result = new ArrayList<>();

        for (int i = 0; i < this.size(); ++i) {
            ValidationRule rule = this.get(i);
            LogCat.v(TAG, "valiClass =" + rule.getClass());

            if (clazz.isAssignableFrom(rule.getClass())) {
                @SuppressWarnings("unchecked")
                T castedRule = (T) rule;
                result.add(castedRule);
                LogCat.i(TAG, "isInstance = true");
            }
        }

        return result;
    }

    /**
     * Unlike getRulesOfType, this needs the exact class and ignores subclasses; it returns -1 when
     * no rule matches.
     */
    public final int indexOfRuleType(Class<? extends ValidationRule> clazz) {
        for (int i = 0; i < size(); ++i) {
            if (this.get(i).getClass().equals(clazz)) {
                return i;
            }
        }
        return -1;
    }

}
