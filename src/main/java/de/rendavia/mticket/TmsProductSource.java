/*
 * Extends TmsTicketInfo with getters for the tariff level, customer type, comfort level, product
 * and product owner identifiers.
 */
package de.rendavia.mticket;

public interface TmsProductSource extends TmsTicketInfo {
    String getTMSTariffLevelIdentifier();
    String getTMSCustomerTypeIdentifier();
    String getTMSComfortLevelIdentifier();
    String getTMSProductIdentifier();
    String getTMSProductOwnerIdentifier();
}
