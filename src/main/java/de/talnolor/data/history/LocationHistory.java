package de.talnolor.data.history;

public class LocationHistory {
}
