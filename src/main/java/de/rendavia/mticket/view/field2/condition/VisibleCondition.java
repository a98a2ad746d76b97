package de.rendavia.mticket.view.field2.condition;

public class VisibleCondition
{
}
