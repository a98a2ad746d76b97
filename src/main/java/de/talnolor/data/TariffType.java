package de.talnolor.data;

public enum TariffType {
}
