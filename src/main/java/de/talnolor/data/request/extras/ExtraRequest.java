package de.talnolor.data.request.extras;

public class ExtraRequest {
    private boolean includeAll;

    public void setIncludeAll(boolean p0) {
        this.includeAll = p0;
    }
}
