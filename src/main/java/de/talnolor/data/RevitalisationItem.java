package de.talnolor.data;

public class RevitalisationItem {
    private String reference;
    private TalnolorDataTypes.RevitalisationState state;
    private GeoLocation location;
    private String id;

    /**
     * @param reference the key the location was asked under
     * @param id        the identifier of the stored location
     * @param location  the location found for it (null when none is found)
     */
    public RevitalisationItem(String reference, String id, TalnolorDataTypes.RevitalisationState state, GeoLocation location) {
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

    public GeoLocation getLocation() {
        return location;
    }

    public String getId() {
        return id;
    }
}
