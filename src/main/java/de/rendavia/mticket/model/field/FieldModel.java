package de.rendavia.mticket.model.field;

public class FieldModel
{
}
