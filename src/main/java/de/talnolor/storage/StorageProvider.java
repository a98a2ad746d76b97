package de.talnolor.storage;

public class StorageProvider {
}
