package de.rendavia.mticket.view.draggablelistview;

public class DraggableListAdapter
{
}
