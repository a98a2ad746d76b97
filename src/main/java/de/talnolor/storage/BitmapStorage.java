package de.talnolor.storage;

public class BitmapStorage {
}
