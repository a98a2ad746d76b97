package de.rendavia.mticket.view.dateslider.layout;

public class MonthYearView
{
}
