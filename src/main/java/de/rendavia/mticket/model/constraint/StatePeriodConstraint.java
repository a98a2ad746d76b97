package de.rendavia.mticket.model.constraint;

/**
 * The period of the selection a date slider currently shows.
 */
public class StatePeriodConstraint {
}
