package de.rendavia.mticket.view.draggablelistview;

public interface OnOrderChangedListener
{
}
