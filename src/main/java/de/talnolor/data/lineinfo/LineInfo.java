package de.talnolor.data.lineinfo;

import de.talnolor.data.CurrentTime;

public interface LineInfo {
    String getLineNumber();

    String getLineName();

    String getIdentifier();

    CurrentTime getDate();
}
