package de.talnolor.data;

public class Notice {

}
