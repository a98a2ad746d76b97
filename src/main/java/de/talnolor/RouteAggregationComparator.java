package de.talnolor;

public class RouteAggregationComparator {
}
