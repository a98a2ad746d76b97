package de.talnolor.data;

public class LineInfoResult {
}
