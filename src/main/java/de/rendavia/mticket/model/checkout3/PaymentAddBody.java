package de.rendavia.mticket.model.checkout3;

public class PaymentAddBody
{
}
