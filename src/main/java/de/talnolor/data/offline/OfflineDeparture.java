package de.talnolor.data.offline;

public class OfflineDeparture {
}
