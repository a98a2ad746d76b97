package de.talnolor.data.progress;

public class ProgressListener {

    /** Hears how many of the total bytes have been copied so far. */
    public void onProgress(long count, int totalSize) {
    }
}
