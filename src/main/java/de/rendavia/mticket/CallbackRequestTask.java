package de.rendavia.mticket;

public class CallbackRequestTask
{
}
