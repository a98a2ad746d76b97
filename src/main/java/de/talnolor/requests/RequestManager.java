package de.talnolor.requests;

public class RequestManager {
}
