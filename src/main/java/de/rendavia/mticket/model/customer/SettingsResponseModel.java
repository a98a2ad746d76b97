package de.rendavia.mticket.model.customer;

public interface SettingsResponseModel
{
}
