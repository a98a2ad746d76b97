package de.talnolor.data;

public class GisResult {
}
