package de.rendavia.mticket.view.pageindicator;

public class RenteroCirclePageIndicator
{
}
