package de.rendavia.mticket.model;

public class BaseModel2
{
}
