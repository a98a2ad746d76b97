package de.talnolor.data.request.connection;

public interface ConnectionRequestHolder {
}
