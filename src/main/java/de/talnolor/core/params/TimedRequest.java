package de.talnolor.core.params;

public interface TimedRequest {
}
