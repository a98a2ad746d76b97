package de.talnolor.storage;

public class StorageFactory {
}
