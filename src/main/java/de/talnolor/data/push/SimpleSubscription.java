package de.talnolor.data.push;

public class SimpleSubscription {
}
