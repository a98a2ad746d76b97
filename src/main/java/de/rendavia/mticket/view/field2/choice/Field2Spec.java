package de.rendavia.mticket.view.field2.choice;

public class Field2Spec
{
}
