package de.rendavia.mticket.model.product;

public class FieldDefinition
{
}
