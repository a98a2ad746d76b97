package de.rendavia.mticket.view.field2.visibility;

public class NeverVisibility
{
}
