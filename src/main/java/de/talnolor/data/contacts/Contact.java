package de.talnolor.data.contacts;

public class Contact {
}
