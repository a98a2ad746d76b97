/*
 * Exposes one ticket's type, price with currency, validity date and flag, texts, remarks, origin,
 * destination and via places, count, tariff and zone.
 */
package de.talnolor.data;

import java.util.Date;
import java.util.List;

public interface TicketInfo {

    TalnolorDataTypes.TicketingLibraryType getTicketType();

    int getPrice();

    String getCurrency();

    Date getValidUntil();

    String getDescription();

    String getUrl();

    String getTitle();

    List<String> getRemarks();

    Place getOrigin();

    Place getDestination();

    Place getVia();

    int getCount();

    String getTariff();

    boolean isValid();

    String getZone();

    String getNote();
}
