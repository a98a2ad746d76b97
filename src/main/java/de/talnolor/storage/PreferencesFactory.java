package de.talnolor.storage;

public class PreferencesFactory {
}
