package de.talnolor.data;

public class Location2 {
}
