package de.talnolor.tariff;

public class TariffInfo
{
}
