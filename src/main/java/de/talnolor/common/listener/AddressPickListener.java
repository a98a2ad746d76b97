package de.talnolor.common.listener;

public interface AddressPickListener {
}
