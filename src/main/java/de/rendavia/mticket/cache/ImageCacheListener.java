package de.rendavia.mticket.cache;

public interface ImageCacheListener
{
}
