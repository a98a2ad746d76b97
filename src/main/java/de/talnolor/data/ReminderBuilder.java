package de.talnolor.data;

public class ReminderBuilder {
}
