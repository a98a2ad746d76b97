package de.talnolor.data.offline;

/**
 * Stored timetable data and whether it is the complete set.
 */
public class RepositoryData {

    private final byte[] data;
    private boolean complete;

    public RepositoryData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
