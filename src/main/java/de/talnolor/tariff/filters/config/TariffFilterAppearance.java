package de.talnolor.tariff.filters.config;

import de.talnolor.proguard.KeepFields;

/**
 * Describes the visual appearance of a {@link TariffFilter}.
 *
 * @see TariffFilter
 */
@KeepFields
public enum TariffFilterAppearance {
    /**
     * The filter is represented as a selection.
     */
    SELECTION,
    /**
     * The filter is represented as an on/off switch.
     */
    SWITCH,
}
