/*
 * Shows the text of each queued hint for a fixed 1.5 seconds, then hides it.
 */
package de.talnolor.maps.overlay;

import android.support.annotation.NonNull;
import android.util.Log;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.maps.view.MapNotification;

import java.util.concurrent.BlockingQueue;

public class SimpleMapHintConsumer extends MapHintConsumer<MapHint>
{

	public SimpleMapHintConsumer(TalnolorDataTypes.MapHintType type, BlockingQueue<MapHint> queue, @NonNull MapNotification notification)
	{
		super(queue, new MapHint(type, ""), notification);
	}

	@Override
	protected void consume(MapHint item)
	{
		show(item.getText());
		try
		{
			Thread.sleep(1500);
		}
		catch (Exception e)
		{
			// An interrupted sleep is only logged, and the hint is still hidden below.
			Log.i("SimpleMapHintConsumer", e.getMessage(), e);
		}
		hide();
	}
}
