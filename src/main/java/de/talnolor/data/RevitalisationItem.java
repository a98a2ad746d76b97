package de.talnolor.data;

public class RevitalisationItem {
    private String reference;
    private TalnolorDataTypes.RevitalisationState state;
    private Location2 location;
    private String id;

    /**
     * @param reference the key the location was asked under
     * @param id        the identifier of the stored location
     * @param location  the location found for it (null when none is found)
     */
    public RevitalisationItem(String reference, String id, TalnolorDataTypes.RevitalisationState state, Location2 location) {
        this.reference = reference;
        this.id = id;
        this.state = state;
        this.location = location;
    }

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
