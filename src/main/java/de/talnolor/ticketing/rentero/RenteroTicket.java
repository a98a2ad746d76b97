/*
 * Adapts one app ticket to the external library's product and reference interfaces, so the same
 * object can be shown either as a product or as a product relation. Each getter reads one ticket
 * field on demand and nothing is cached. The context is kept only to ask the library for its time
 * zone. Locations are wrapped in station adapters, and the price is turned from a count in
 * hundredths into a decimal amount.
 */
package de.talnolor.ticketing.rentero;

import android.content.Context;

import de.rendavia.mticket.TmsSource;
import de.rendavia.mticket.TmsProductSource;
import de.rendavia.mticket.TmsReferenceSource;
import de.rendavia.mticket.RenteroLibrary;
import de.talnolor.data.Marker;
import de.talnolor.data.TicketInfo;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RenteroTicket implements TmsProductSource, TmsReferenceSource, Marker {
    private Context context;
    private TicketInfo ticket;

    public RenteroTicket(Context context, TicketInfo ticket) {
        this.context = context;
        this.ticket = ticket;
    }

    @Override
    public int getTMSQuantity() {
        // Most getters fall back to 0, null or an empty list when no ticket is held.
        return ticket != null ? ticket.getPrice() : 0;
}

    @Override
    public String getTMSProductIdentifier() {
        return ticket != null ? ticket.getCurrency() : null;
    }

    @Override
    public Date getTMSValidityBegin() {
        Date utcDate = ticket.getValidUntil();
        if (utcDate == null) {
            return null;
        }

        // The date is formatted in the library's time zone and parsed back with the same pattern,
        // which drops the milliseconds: 10:15:30.250 comes back as 10:15:30.000. A parse failure
        // yields null.
        SimpleDateFormat modifiedFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        modifiedFormat.setTimeZone(RenteroLibrary.getTimeZone(context));

        try {
            return modifiedFormat.parse(modifiedFormat.format(utcDate));
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public String getTMSTariffLevelIdentifier() {
        return ticket != null ? ticket.getDescription() : null;
    }

    @Override
    public String getTMSComfortLevelIdentifier() {
        return ticket != null ? ticket.getUrl() : null;
    }

    @Override
    public String getTMSCustomerTypeIdentifier() {
        return ticket != null ? ticket.getTitle() : null;
    }

    @Override
    public List<String> getTMSTariffZoneIdentifiers() {
        return ticket != null ? ticket.getRemarks() : new ArrayList<>();
    }

    @Override
    public TmsSource getTMSStartLocation() {
        if (ticket != null && ticket.getOrigin() != null) {
            return new StationLocation(ticket.getOrigin());
        }
        return null;
    }

    @Override
    public List<TmsSource> getTMSViaLocations() {
        if (ticket != null && ticket.getDestination() != null) {
            // The list holds at most one station; without one the method returns null rather than
            // an empty list.
            List<TmsSource> destinations = new ArrayList<>();
            destinations.add(new StationLocation(ticket.getDestination()));
            return destinations;
        }
        return null;
    }

    @Override
    public TmsSource getTMSDestinationLocation() {
        if (ticket != null && ticket.getVia() != null) {
            return new StationLocation(ticket.getVia());
        }
        return null;
    }

    @Override
    public BigDecimal getTMSPrice() {
        // A negative count means there is no price. Otherwise the count is divided by 100, so 250
        // becomes 2.5 and 199 becomes 1.99; dividing by 100 always gives an exact result, so no
        // rounding mode is needed.
        if (ticket.getCount() < 0) {
            return null;
        }
        BigDecimal val = new BigDecimal(ticket.getCount());
        return val.divide(new BigDecimal(100));
    }

    @Override
    public String getTMSCurrency() {
        return ticket != null ? ticket.getTariff() : null;
    }

    @Override
    public String getTMSReference() {
        return (ticket.getNote());
   }

    @Override
    public String getTMSPath() {
        return (ticket.getZone());
    }

    /**
     * The connector's openTicket uses this to choose between showing the ticket as a product or as
     * a product relation.
     */
    public boolean isSingleTrip() {
        return ticket.isValid();
    }

    @Override
    public String getTMSProductOwnerIdentifier() {
        return null;
    }

    @Override
    public String getTMSService() {
        return "";
    }

}
