package de.rendavia.mticket.model.auth;

public class AuthorizationEntry
{
}
