package de.rendavia.mticket.model.condition;

/**
 * Decides whether the value of a form field may be changed; as sent by the shop it carries the
 * answer ("changeable", true if missing).
 */
public class ChangeableCondition {

    private boolean changeable = true;

    public boolean isFulfilled() {
        return changeable;
    }
}
