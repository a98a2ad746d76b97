package de.talnolor.data.gis;

public class GisSegment {
}
