package de.talnolor.data;

public class PushSubscriptionType {
}
