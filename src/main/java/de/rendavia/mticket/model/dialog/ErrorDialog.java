package de.rendavia.mticket.model.dialog;

public class ErrorDialog
{
}
