package de.talnolor.data.history;

public class ManagedHistory {
}
