package de.rendavia.mticket.view.widget;

public class ContainerFieldView
{
}
