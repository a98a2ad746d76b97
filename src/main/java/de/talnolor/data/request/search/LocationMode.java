package de.talnolor.data.request.search;

public enum LocationMode {
}
