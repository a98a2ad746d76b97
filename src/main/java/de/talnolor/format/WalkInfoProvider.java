package de.talnolor.format;

public interface WalkInfoProvider {
}
