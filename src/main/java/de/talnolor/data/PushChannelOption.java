package de.talnolor.data;

public class PushChannelOption {
    public Object type;
    public Object value;


}
