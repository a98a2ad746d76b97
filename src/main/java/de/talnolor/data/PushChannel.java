package de.talnolor.data;

public class PushChannel {
}
