package de.talnolor.search.location;

public interface AddressPickListener {
}
