package de.talnolor.data;

public class RevitalisationItem {
    private String reference;
    private TalnolorDataTypes.RevitalisationState state;
    private Location2 location;
    private String id;

    public String getReference() {
        return reference;
    }

    public TalnolorDataTypes.RevitalisationState getState() {
        return state;
    }

    public Location2 getLocation() {
        return location;
    }

    public String getId() {
        return id;
    }
}
