package de.talnolor.net;

public class RequestManager {
}
