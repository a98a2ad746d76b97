package de.rendavia.mticket.model.constraint;

import java.util.ArrayList;
import java.util.List;

/**
 * The constraints of a date slider's range, in the order they were added.
 */
public class ConstraintRegistry {

    private final List<Object> constraints = new ArrayList<>();

    public final void addConstraint(Object constraint) {
        constraints.add(constraint);
    }

    public final List<Object> getConstraints() {
        return constraints;
    }
}
