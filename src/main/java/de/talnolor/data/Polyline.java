package de.talnolor.data;

public class Polyline {
}
