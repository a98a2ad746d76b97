package de.rendavia.mticket.fragment.customerdata;

public class UpdateMessageListener
{
}
