package de.talnolor.data.clientinfo;

public enum ClientInfoStatus {
}
