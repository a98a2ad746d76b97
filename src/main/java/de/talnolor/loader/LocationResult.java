package de.talnolor.loader;

public class LocationResult {
}
