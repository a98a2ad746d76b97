package de.rendavia.mticket.model.constraint;

/**
 * The interval (day, week, month, semester, ...) a date slider picks in.
 */
public class CalendarConstraint {
}
