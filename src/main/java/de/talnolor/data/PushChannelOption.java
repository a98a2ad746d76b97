package de.talnolor.data;

public class PushChannelOption {
}
