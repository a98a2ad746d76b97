package de.talnolor.data;

public class GisElement {
}
