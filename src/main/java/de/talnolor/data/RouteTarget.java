package de.talnolor.data;

public class RouteTarget {
}
