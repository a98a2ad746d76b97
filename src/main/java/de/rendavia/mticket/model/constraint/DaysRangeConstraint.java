package de.rendavia.mticket.model.constraint;

public class DaysRangeConstraint
{
}
