/*
 * Looks up another field of the same field group by its id and tests that field's current view
 * value against a regular expression. Any missing link, from the group to a null value, fails the
 * condition.
 */
package de.rendavia.mticket.view.field2.visibility;

import de.rendavia.mticket.view.FieldContainer;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field2.FormField;

import java.util.regex.Pattern;

/**
 * The field is shown while the value of another field of the form (named by its id) matches the
 * pattern.
 */
public final class ConditionalVisibility extends VisibilityCondition {

    private final Pattern pattern;
    private final String targetId;

    public ConditionalVisibility(final FormField form, final Pattern pattern, final String targetId) {
        super(form);
        this.pattern = pattern;
        this.targetId = targetId;
    }

    @Override
    public boolean isFulfilled() {
        final FieldContainer group = form.getFieldGroup();
        if (group == null) {
            return false;
        }
        final LayoutField target = group.getFieldMap().get(targetId);
        if (target == null || target.getViewType() == null) {
            return false;
        }
        final String value = target.getViewType().getValue();
        // matches() requires the whole value to fit, so the pattern 1|2 accepts 1 but rejects 12.
        return value != null && pattern.matcher(value).matches();
    }
}
