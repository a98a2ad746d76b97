package de.rendavia.mticket.model.ticket2;

public interface SemesterType
{
}
