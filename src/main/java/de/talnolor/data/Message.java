package de.talnolor.data;

public class Message {
}
