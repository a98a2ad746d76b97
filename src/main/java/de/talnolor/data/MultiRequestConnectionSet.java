package de.talnolor.data;

public interface MultiRequestConnectionSet {
}
