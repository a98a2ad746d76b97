package de.rendavia.mticket.model.login;

public class Credentials
{
}
