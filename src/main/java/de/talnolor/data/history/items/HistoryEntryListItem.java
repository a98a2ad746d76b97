package de.talnolor.data.history.items;

public class HistoryEntryListItem {

}
