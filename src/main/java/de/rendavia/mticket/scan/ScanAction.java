/*
 * Fragment usable without authentication that exposes a source key and a result extra name
 * prefixed with its class name.
 */
package de.rendavia.mticket.scan;

import de.rendavia.mticket.RenteroFragment;

public class ScanAction extends RenteroFragment
{
	public static final String SOURCE = "a";

	public static final String SCAN_RESULT_EXTRA = ScanAction.class.getName() + ".SCAN_RESULT";

	@Override
	public boolean isAuthenticationRequired()
	{
		return false;
	}
}
