package de.talnolor.data;

public class TypeConverters {
}
