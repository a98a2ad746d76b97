package de.rendavia.mticket.model.checkout3;

public interface MethodsContainer
{
}
