package de.talnolor.data.request.trainsearch;

public class HybridSearchListener {
}
