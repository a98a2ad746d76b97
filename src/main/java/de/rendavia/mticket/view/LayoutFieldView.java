package de.rendavia.mticket.view;

public class LayoutFieldView
{
}
