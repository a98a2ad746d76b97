package de.talnolor.data;

public class CoordinateList {
}
