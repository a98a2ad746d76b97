package de.rentero.mobile.android;

public class BackendConfig
{
}
