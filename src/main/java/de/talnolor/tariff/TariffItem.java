/*
 * Mutable row data for one leg in a route group option list. Five texts are fixed at construction,
 * while the stops, ticket product, tariff set and tariff ids are set afterwards and stay null
 * until then.
 */
package de.talnolor.tariff;

import de.talnolor.data.TariffTicket;

import java.util.List;

public class TariffItem {
    private String name;
    private String price;
    private String fromStop;
    private String toStop;
    private String validity;
    private String passengerType;
    private String validityPeriod;
    private TariffTicket ticketProduct;
    private TariffInfo tariffSet;
    private List<Integer> tariffIds;

    public TariffItem(String name, String price, String validity, String passengerType, String validityPeriod) {
        this.name = name;
        this.price = price;
        this.validity = validity;
        this.passengerType = passengerType;
        this.validityPeriod = validityPeriod;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    /**
     * buildOptions sets the stops only when both leg section indices are valid, so callers must
     * handle null for both.
     */
    public String getFromStop() {
        return fromStop;
    }

    public void setFromStop(String fromStop) {
        this.fromStop = fromStop;
    }

    public String getToStop() {
        return toStop;
    }

    public void setToStop(String toStop) {
        this.toStop = toStop;
    }

    public String getValidity() {
        return validity;
    }

    public String getPassengerType() {
        return passengerType;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public TariffInfo getTariffSet() {
        return tariffSet;
    }

    public void setTariffSet(TariffInfo tariffSet) {
        this.tariffSet = tariffSet;
    }

    /**
     * Filled by buildOptions from TariffResolver.findTariffTarget for the leg's route, resolved
     * without journey data.
     */
    public TariffTicket getTicketProduct() {
        return ticketProduct;
    }

    public void setTicketProduct(TariffTicket ticketProduct) {
        this.ticketProduct = ticketProduct;
    }

    /**
     * Holds the list passed in as is; buildOptions passes the leg's product ids.
     */
    public List<Integer> getTariffIds() {
        return tariffIds;
    }

    public void setTariffIds(List<Integer> tariffIds) {
        this.tariffIds = tariffIds;
    }
}
