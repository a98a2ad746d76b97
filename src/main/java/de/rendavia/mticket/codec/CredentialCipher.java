package de.rendavia.mticket.codec;

public class CredentialCipher
{
}
