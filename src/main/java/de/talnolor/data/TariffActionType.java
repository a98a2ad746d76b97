package de.talnolor.data;

public enum TariffActionType {
}
