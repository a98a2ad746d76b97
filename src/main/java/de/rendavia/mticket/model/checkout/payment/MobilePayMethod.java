package de.rendavia.mticket.model.checkout.payment;

/**
 * Payment handed to MobilePay.
 */
public class MobilePayMethod extends PaymentAppData {
}
