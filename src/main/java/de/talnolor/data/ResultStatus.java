package de.talnolor.data;

public enum ResultStatus {
}
