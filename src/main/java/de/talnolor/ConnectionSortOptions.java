package de.talnolor;

public class ConnectionSortOptions {
}
