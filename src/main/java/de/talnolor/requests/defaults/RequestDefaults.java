package de.talnolor.requests.defaults;

public class RequestDefaults {
}
