package de.talnolor.data.clientinfo;

public class ClientInfo {
}
