package de.talnolor.data;

/**
 * The value of an attribute that stands for a tariff action: which action it triggers.
 */
public interface AttributeValue {
    TariffActionType getAction();
}
