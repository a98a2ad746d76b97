package de.rendavia.mticket.model.checkout.payment;

/**
 * The payment app to hand a purchase to, named by its id ("google_pay", "mobile_pay", ...).
 */
public class PaymentAppData {

    private String id;

    public final String getAppId() {
        return id;
    }
}
