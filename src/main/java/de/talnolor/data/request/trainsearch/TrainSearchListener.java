/*
 * Progress listener that also receives the found journeys; the annotation requires onResults to be
 * called on the main thread.
 */
package de.talnolor.data.request.trainsearch;

import android.support.annotation.MainThread;

import de.talnolor.data.TrainJourney;
import de.talnolor.data.request.RequestProgressListener;

import java.util.List;

public interface TrainSearchListener extends RequestProgressListener
{
	@MainThread
	void onResults(List<TrainJourney> results);
}
