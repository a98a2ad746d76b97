package de.talnolor.storage;

public class Preferences {
}
