package de.talnolor.data.request.stationboard;

public interface StationBoardRequestProvider {
}
