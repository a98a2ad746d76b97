package de.talnolor.data;

public class DataResult {
}
