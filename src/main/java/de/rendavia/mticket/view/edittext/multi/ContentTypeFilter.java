package de.rendavia.mticket.view.edittext.multi;

public class ContentTypeFilter
{
}
