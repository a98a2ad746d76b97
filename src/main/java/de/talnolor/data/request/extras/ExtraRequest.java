package de.talnolor.data.request.extras;

public class ExtraRequest {
    private boolean includeAll;

    public void setIncludeAll(boolean p0) {
        this.includeAll = p0;
    }

    /** Whether the server is to send all of its extras, its stations included. */
    public boolean isIncludeAll() {
        return includeAll;
    }
}
