package de.rendavia.mticket.sharedprefs;

/**
 * How the current shop session is authenticated; stored by name in the shop preferences.
 */
public enum MobileShopAuthType
{
  NONE,
  ANONYMOUS,
  USER_PASSWORD,
  AUTHORIZATION,
  TCONNECT
}
