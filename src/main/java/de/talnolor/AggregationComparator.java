package de.talnolor;

public class AggregationComparator {
}
