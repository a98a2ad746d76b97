/*
 * Read-only view of a ticket's route, validity start, quantity, price with currency and tariff
 * zone identifiers, exposed through TMS-prefixed getters.
 */
package de.rendavia.mticket;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public interface TmsTicketInfo
{
    TmsSource getTMSStartLocation();

    TmsSource getTMSDestinationLocation();

    List<TmsSource> getTMSViaLocations();

    String getTMSCurrency();

    Date getTMSValidityBegin();

    int getTMSQuantity();

    BigDecimal getTMSPrice();

    List<String> getTMSTariffZoneIdentifiers();
}
