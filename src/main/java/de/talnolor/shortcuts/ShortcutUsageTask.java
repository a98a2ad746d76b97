/*
 * Records one use of a shortcut target and then rebuilds the dynamic shortcuts. The key comes from
 * the ShortcutKeyProvider; a null key means nothing is recorded. The matching candidate is loaded
 * or created, its priority raised, and its time and payload set. It is then saved and passed to
 * updateDynamicShortcuts, which also reports the use to the system.
 */
package de.talnolor.shortcuts;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.util.Date;
import java.util.concurrent.TimeUnit;

class ShortcutUsageTask extends ShortcutUpdateTask
{

	/**
	 * Uses closer together than 15 minutes count as one session and raise the priority by only 1.
	 */
	private static final long CACHE_WINDOW_MS = TimeUnit.MINUTES.toMillis(15);
	private final ShortcutKeyProvider repository;
	@NonNull
	private final ShortcutType type;

	@Nullable
	private final ShortcutPayloadProvider payload;

	ShortcutUsageTask(Context context, ShortcutDao store, ShortcutType type, ShortcutKeyProvider repository)
	{
		this(context, store, type, repository, null);
	}

	ShortcutUsageTask(Context context, ShortcutDao store, @NonNull ShortcutType type, ShortcutKeyProvider repository, @Nullable ShortcutPayloadProvider payload)
	{
		super(context, store, null);
		this.type = type;
		this.repository = repository;
		this.payload = payload;
	}

	@Override
	protected Void doInBackground(Void... voids)
	{
		return runInBackground(voids);
	}

	@WorkerThread
	@NonNull
	private ShortcutCandidate loadOrCreate(@NonNull ShortcutType type, @NonNull String ident)
	{
		ShortcutCandidate shortcut = store.findByTypeAndKey(type, ident);
		if (shortcut != null)
			return shortcut;
		ShortcutCandidate newShortcut = new ShortcutCandidate(type, ident);
		newShortcut.setPriority(0);
		return newShortcut;
	}

	@Override
	protected Void runInBackground(Void... voids)
	{
		String key = repository.getKey();
		if (key != null)
		{
			ShortcutCandidate shortcut = loadOrCreate(type, key);
			Date now = new Date();
			// a repeated use within the window adds less priority than a fresh use
			shortcut.setPriority(shortcut.getPriority() + ((shortcut.getLastUsage() == null || (now.getTime() - shortcut.getLastUsage().getTime()) > CACHE_WINDOW_MS) ? 10 : 1));
			shortcut.setLastUsage(now);
			// With no payload provider, any earlier payload is overwritten with null.
			shortcut.setPayload(payload != null ? payload.getPayload() : null);
			store.insertAll(shortcut);
			updateDynamicShortcuts(shortcut);
		}

		return null;
	}
}
