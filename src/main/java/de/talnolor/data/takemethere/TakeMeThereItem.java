package de.talnolor.data.takemethere;

public class TakeMeThereItem {
}
