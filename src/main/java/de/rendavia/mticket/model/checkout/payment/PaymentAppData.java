package de.rendavia.mticket.model.checkout.payment;

public class PaymentAppData
{
}
