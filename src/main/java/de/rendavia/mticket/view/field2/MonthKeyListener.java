package de.rendavia.mticket.view.field2;

public class MonthKeyListener
{
}
