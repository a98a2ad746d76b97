package de.talnolor.storage;

public class PreferenceStore {
}
