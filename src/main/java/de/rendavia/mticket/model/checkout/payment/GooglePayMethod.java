package de.rendavia.mticket.model.checkout.payment;

/**
 * Payment handed to Google Pay.
 */
public class GooglePayMethod extends PaymentAppData {
}
