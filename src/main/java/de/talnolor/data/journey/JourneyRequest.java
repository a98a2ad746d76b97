package de.talnolor.data.journey;

public class JourneyRequest {
}
