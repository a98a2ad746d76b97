package de.talnolor.data.offline;

public class RepositoryData {
    private byte[] arg0;
    private boolean complete;

    public RepositoryData(byte[] arg0) {
        this.arg0 = arg0;
    }

    public void setComplete(boolean p0) {
        this.complete = p0;
    }
}
