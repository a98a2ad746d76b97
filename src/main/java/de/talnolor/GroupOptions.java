package de.talnolor;

public class GroupOptions {
    private boolean aggregate;

    public void setAggregate(boolean p0) {
        this.aggregate = p0;
    }
}
