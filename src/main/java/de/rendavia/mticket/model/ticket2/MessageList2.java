package de.rendavia.mticket.model.ticket2;

public class MessageList2
{
}
