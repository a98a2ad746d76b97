package de.rendavia.mticket.model.error;

public class ErrorDialog
{
}
