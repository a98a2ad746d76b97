package de.talnolor.data.offline;

public class ProviderInfo {
}
