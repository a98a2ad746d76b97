package de.talnolor.maps.overlay;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.maps.view.MapNotification;
import de.talnolor.push.HttpClient;
import de.talnolor.push.HttpClientFactory;

import java.util.concurrent.BlockingQueue;

public class MapHintRunnableConsumer extends MapHintConsumer<RunnableMapHint>
{
	private Context appContext;

	public MapHintRunnableConsumer(Context context, TalnolorDataTypes.MapHintType type, BlockingQueue<RunnableMapHint> queue, @NonNull MapNotification notification)
	{
		// The base hint carries a NoOpRunnable, so it never holds a null runnable.
		super(queue, new RunnableMapHint(type, "", new NoOpRunnable()), notification);
		appContext = context.getApplicationContext();
	}

	@Override
	protected void consume(RunnableMapHint hint)
	{
		long start = System.currentTimeMillis();

		// Wenn das Runnable schon ein Thread ist, verwenden wir es, ansonsten erzeugen wir einen Thread draus
		Thread thread;
		if (hint.getRunnable() instanceof Thread)
		{
			// A Thread can be started only once. Queuing the same Thread twice makes start()
			// throw, which the catch below absorbs.
			thread = ((Thread)hint.getRunnable());
		}
		else
		{
			thread = new Thread(hint.getRunnable());
		}

		// Only a Thread passed in can already be interrupted. Such a hint is skipped before any
		// text is shown.
		if (thread.isInterrupted())
		{
			// Keine weitere Verarbeitung...
			return;
		}
		show(hint.getText());

		HttpClient httpClient = HttpClientFactory.create(appContext);
		try
		{
			// When offline, the runnable is never started.
			if (httpClient.isOffline())
			{
				// Keine weitere Verarbeitung...
				hide();
				return;
			}

			// Wir starten den uebergebenen Thread und warten auf das Ende
			thread.start();
			// Blocks this consumer until the runnable has finished.
			thread.join();

			// Das Event soll mindestens eine Sekunde angezeigt werden
			long duration = System.currentTimeMillis() - start;
			// Example: the runnable finishes after 300 ms, so the thread sleeps 700 ms and the
			// text stays for one second.
			if (duration < 1000)
			{
				Thread.sleep(1000 - duration);
			}
		}
		catch (Exception e)
		{
			// thread.join blockiert, d.h. wir koennen InterruptedException auffangen
			httpClient.cancel();
		}

		hide();
	}
}
