package de.talnolor.data.push;

public class SubscriptionResult {
}
