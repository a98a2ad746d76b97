package de.rendavia.mticket.facade;

public class SdkInitializer
{
}
