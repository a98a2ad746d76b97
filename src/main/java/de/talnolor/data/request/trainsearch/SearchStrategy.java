/*
 * Base of all train search modes: a listener hub of TrainSearchListeners that can start journey or
 * nearby searches.
 */
package de.talnolor.data.request.trainsearch;

import de.talnolor.data.request.ListenerHub;

public abstract class SearchStrategy extends ListenerHub<TrainSearchListener>
{
	public abstract void searchNearby();

	public abstract void searchJourneys();
}
