package de.rendavia.mticket.model.errordialog;

public class ErrorDialog
{
}
