package de.rendavia.mticket.view.draggablelistview;

public class DraggableListView
{
}
