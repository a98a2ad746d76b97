package de.talnolor.data;

public class TariffTicket {
}
