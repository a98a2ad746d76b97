package de.talnolor.data.request.trainsearch;

public class HybridSearchListener {
    private HybridSearch arg0;
    private SearchStrategy arg1;

    public HybridSearchListener(HybridSearch arg0, SearchStrategy arg1) {
        this.arg0 = arg0;
        this.arg1 = arg1;
    }
}
