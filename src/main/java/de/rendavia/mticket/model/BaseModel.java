package de.rendavia.mticket.model;

/**
 * Common base of the shop's json model classes, which Gson fills from the server's answers.
 */
public class BaseModel
{
}
