package de.rendavia.mticket.model.condition;

/**
 * The field may always be changed.
 */
public final class AlwaysChangeable extends ChangeableCondition {

    @Override
    public boolean isFulfilled() {
        return true;
    }
}
