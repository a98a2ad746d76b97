package de.talnolor;

public class ConnectionGroup {
    public Object detail;
    public Object name;


}
