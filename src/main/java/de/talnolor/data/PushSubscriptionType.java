package de.talnolor.data;

public class PushSubscriptionType {
    public String name() {
        return null;
    }
}
