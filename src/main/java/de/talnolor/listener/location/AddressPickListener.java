package de.talnolor.listener.location;

public interface AddressPickListener {
}
