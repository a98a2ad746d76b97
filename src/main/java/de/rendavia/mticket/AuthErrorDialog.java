package de.rendavia.mticket;

public class AuthErrorDialog
{
}
