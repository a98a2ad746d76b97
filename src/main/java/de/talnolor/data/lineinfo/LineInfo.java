package de.talnolor.data.lineinfo;

public class LineInfo {
}
