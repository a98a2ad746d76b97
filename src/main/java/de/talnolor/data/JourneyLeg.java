package de.talnolor.data;

public class JourneyLeg {
}
