package de.talnolor.data.hci;

public class HciJourney {
}
