package de.rendavia.mticket.analytics;

public class PaymentTracking
{
}
