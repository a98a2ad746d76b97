package de.rendavia.mticket.buyticket.payment;

public class PaymentExtrasHelper
{
}
