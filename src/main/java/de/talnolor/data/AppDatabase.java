package de.talnolor.data;

public class AppDatabase {
}
