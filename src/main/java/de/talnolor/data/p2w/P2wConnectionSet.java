package de.talnolor.data.p2w;

public class P2wConnectionSet {
    public void loadMore(boolean p0, int p1) {
    }
}
