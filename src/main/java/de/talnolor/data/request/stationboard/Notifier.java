package de.talnolor.data.request.stationboard;

public class Notifier {
}
