package de.talnolor.data.linestatus;

public class LineStatusLine {
}
