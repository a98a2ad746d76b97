package de.talnolor.data.json;

public class JourneyJson {
}
