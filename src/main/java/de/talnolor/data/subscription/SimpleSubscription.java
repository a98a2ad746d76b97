package de.talnolor.data.subscription;

public class SimpleSubscription {
}
