package de.talnolor.data.hci;

public class HciConnection {
}
