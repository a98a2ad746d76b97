package de.talnolor.data;

public class JourneyItem {
}
