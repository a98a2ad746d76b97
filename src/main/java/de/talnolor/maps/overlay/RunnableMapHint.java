/*
 * Map hint that also carries a non-null task, which MapHintRunnableConsumer runs while the hint
 * text is shown.
 */
package de.talnolor.maps.overlay;

import android.support.annotation.NonNull;

import de.talnolor.data.TalnolorDataTypes;

public class RunnableMapHint extends MapHint
{
	private Runnable runnable;

	public RunnableMapHint(TalnolorDataTypes.MapHintType type, String text, @NonNull Runnable runnable)
	{
		super(type, text);
		this.runnable = runnable;
	}

	public Runnable getRunnable()
	{
		return runnable;
	}
}
