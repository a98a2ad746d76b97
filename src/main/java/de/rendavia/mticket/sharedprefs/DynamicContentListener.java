package de.rendavia.mticket.sharedprefs;

/**
 * Told when the shop switches between static and dynamic (per customer) content.
 */
public interface DynamicContentListener
{
  void onDynamicContentRequiredChanged(boolean dynamicContentRequired);
}
