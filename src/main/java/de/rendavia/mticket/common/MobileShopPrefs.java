/*
 * Exposes the sharedprefs MobileShopPrefs helpers in this package without adding members.
 */
package de.rendavia.mticket.common;

public final class MobileShopPrefs extends de.rendavia.mticket.sharedprefs.MobileShopPrefs
{
}
