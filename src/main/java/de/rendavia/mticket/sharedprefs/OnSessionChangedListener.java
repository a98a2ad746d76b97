package de.rendavia.mticket.sharedprefs;

/**
 * Told by MobileShopSession when the user logs in or out.
 */
public interface OnSessionChangedListener
{
  void onUserLoggedIn();

  void onUserLoggedOut();
}
