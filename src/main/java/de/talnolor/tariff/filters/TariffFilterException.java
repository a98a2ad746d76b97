package de.talnolor.tariff.filters;

public class TariffFilterException
{
}
