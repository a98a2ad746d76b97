package de.talnolor.data;

public class WeightedConnection {
}
