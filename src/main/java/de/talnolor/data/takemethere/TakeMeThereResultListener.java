package de.talnolor.data.takemethere;

public interface TakeMeThereResultListener {
}
