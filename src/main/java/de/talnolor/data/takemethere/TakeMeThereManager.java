package de.talnolor.data.takemethere;

public class TakeMeThereManager {
}
