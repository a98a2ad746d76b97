package de.rendavia.mticket.model.custom;

public class CustomModelAdapter
{
}
