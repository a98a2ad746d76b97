package de.rendavia.mticket.view.field2;

import de.rendavia.mticket.view.field2.visibility.VisibilityCondition;

/**
 * A condition to decide whether the element needs to be shown or not.
 */
final class ZoneRequiredRule extends VisibilityCondition {

    /**
     * The element that should be verified.
     */
    final ZoneField owner;

    /**
     * Creates a condition to verify it in given context.
     */
    public ZoneRequiredRule(final ZoneField myField, final FormField context) {
        super(context);
        owner = myField;
    }

    @Override
    public final boolean isFulfilled() {
        // Follows the latest zoneCount, which changes whenever zone content is applied.
        return owner.zoneCount > 0;
    }
}
