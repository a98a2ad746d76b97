package de.talnolor.data.request.connection.groups;

public class CancelRunnable {
}
