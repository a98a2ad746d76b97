package de.talnolor.data.hlib;

public class StationBoardResult {
}
