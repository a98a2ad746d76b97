/*
 * An enumeration with the single constant TARIFF_WITH_BYTEMARK.
 */
package de.talnolor.data;

public enum TariffType {
    TARIFF_WITH_BYTEMARK;
}
