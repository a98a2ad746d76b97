package de.talnolor.data;

public interface MonitorSubscription {
}
