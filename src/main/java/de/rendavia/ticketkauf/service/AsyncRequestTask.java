package de.rendavia.ticketkauf.service;

public class AsyncRequestTask
{
}
