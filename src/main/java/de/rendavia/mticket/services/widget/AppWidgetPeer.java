package de.rendavia.mticket.services.widget;

public class AppWidgetPeer
{
}
