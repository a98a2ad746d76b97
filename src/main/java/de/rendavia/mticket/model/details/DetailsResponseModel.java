package de.rendavia.mticket.model.details;

public class DetailsResponseModel
{
}
