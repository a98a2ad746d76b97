package de.talnolor.data;

public class Level {
}
