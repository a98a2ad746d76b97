package de.talnolor.requests;

public class RequestLoader {
}
