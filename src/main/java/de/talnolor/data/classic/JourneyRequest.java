package de.talnolor.data.classic;

public class JourneyRequest {
    public Object getLd() {
        return null;
    }

    public Object getSeqNr() {
        return null;
    }

    public String getIdent() {
        return null;
    }
}
