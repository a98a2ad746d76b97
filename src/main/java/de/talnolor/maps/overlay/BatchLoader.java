/*
 * Loads every route target in a list on the calling thread and blocks until all have reported
 * back, then tells the callback once. run starts each unloaded target with itself as listener and
 * counts already loaded targets as done at once. Both onRequestFinished variants add one under the
 * lock and wake the waiting thread when the count reaches the expected total.
 */
package de.talnolor.maps.overlay;

import android.content.Context;

import de.talnolor.data.RouteTarget;
import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.push.HciTaskFactory;

import java.util.Vector;

/**
 * Spezialisierter Loader fuer Connections die alle parallel abgearbeitet werden muessen
 * und dann (spaeter) ein FinishEvent brauchen.
 */
public class BatchLoader implements JourneyChangeListener, Runnable
{
	private Vector<RouteTarget> routes;
	private JourneyChangeListener callback;
	private Context context;
	private int expectedCount;
	private int completedCount;
	/**
	 * Guards both counters; run waits on it and the finish callbacks notify it.
	 */
	private final Object lock;

	public BatchLoader(Context context, Vector<RouteTarget> routes, JourneyChangeListener callback)
	{
		this.context = context;
		this.routes = routes;
		this.callback = callback;
		lock = new Object();
	}

	@Override
	public void onRequestFinished(RequestError error)
	{
		synchronized (lock)
		{
			completedCount++;
			if (completedCount == expectedCount)
			{
				lock.notify();
			}
		}
	}

	@Override
	public void onRequestFinished()
	{
		synchronized (lock)
		{
			completedCount++;
			if (completedCount == expectedCount)
			{
				lock.notify();
			}
		}
	}

	@Override
	public void run()
	{
		if (routes == null || routes.size() == 0) // wenn nichts zu tun ist, dann direkt Erfolg melden.
		{
			if (callback != null)
			{
				callback.onRequestFinished();
			}
			return;
		}

		synchronized (lock)
		{
			// Set before any load starts, so completions that arrive during the loop are compared
			// against the full total.
			expectedCount = routes.size();
		}
		for (RouteTarget t : routes)
		{
			if (!t.isLoaded())
			{
				t.load(HciTaskFactory.getInstance(context), this);
			}
			else
			{
				synchronized (lock)
				{
					completedCount++;
				}
			}
		}

		if (completedCount < expectedCount)
		{
			synchronized (lock)
			{
				try
				{
					// The loop rechecks the count, so when every target has already finished no
					// wait happens. An interrupt ends the wait, and the callback still fires.
					while (completedCount < expectedCount)
					{
						lock.wait();
					}
				}
				catch (InterruptedException ignore)
				{
				}
			}
		}

		if (callback != null)
		{
			callback.onRequestFinished();
		}
	}
}
