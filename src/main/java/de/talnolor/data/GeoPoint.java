package de.talnolor.data;

public class GeoPoint {
}
