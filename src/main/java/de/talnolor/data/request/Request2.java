package de.talnolor.data.request;

public class Request2 {
}
