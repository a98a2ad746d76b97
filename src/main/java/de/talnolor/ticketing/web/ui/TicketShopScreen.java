package de.talnolor.ticketing.web.ui;

public class TicketShopScreen
{
}
