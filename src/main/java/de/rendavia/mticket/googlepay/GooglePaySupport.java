package de.rendavia.mticket.googlepay;

public class GooglePaySupport
{
}
