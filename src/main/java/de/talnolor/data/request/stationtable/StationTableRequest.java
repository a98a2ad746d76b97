package de.talnolor.data.request.stationtable;

public class StationTableRequest {
    private boolean departure;

    public boolean isDeparture() {
        return departure;
    }

    public Object getStart() {
        return null;
    }
}
