package de.talnolor.data.provider;

public class ProviderInfo {
}
