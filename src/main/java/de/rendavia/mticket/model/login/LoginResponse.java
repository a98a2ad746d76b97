package de.rendavia.mticket.model.login;

public class LoginResponse
{
}
