package de.talnolor;

public class GroupOptions {
}
