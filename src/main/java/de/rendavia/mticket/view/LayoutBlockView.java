package de.rendavia.mticket.view;

public class LayoutBlockView
{
}
