package de.rendavia.mticket.browser;

public class ExternalBrowser
{
}
