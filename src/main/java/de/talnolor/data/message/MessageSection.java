package de.talnolor.data.message;

public class MessageSection {

}
