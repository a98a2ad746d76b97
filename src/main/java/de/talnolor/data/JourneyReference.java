package de.talnolor.data;

public class JourneyReference {
}
