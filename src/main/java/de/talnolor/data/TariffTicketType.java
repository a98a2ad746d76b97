package de.talnolor.data;

public enum TariffTicketType {
}
