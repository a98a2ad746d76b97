package de.talnolor.maps.overlay;

/**
 * Stands in wherever a hint has no work, so callers never get a null runnable.
 */
class NoOpRunnable implements Runnable
{
	@Override
	public void run()
	{
		// Nothing to do on purpose.
	}
}
