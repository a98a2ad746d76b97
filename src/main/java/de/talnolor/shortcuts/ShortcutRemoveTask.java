package de.talnolor.shortcuts;

import android.content.Context;

/**
 * Deletes the candidate of the given type and key, then refreshes the system shortcuts.
 */
class ShortcutRemoveTask extends ShortcutUpdateTask
{
	private final ShortcutType type;
	private final ShortcutKeyProvider repository;

	ShortcutRemoveTask(Context context, ShortcutDao store, ShortcutType type, ShortcutKeyProvider repository)
	{
		super(context, store, null);
		this.type = type;
		this.repository = repository;
	}

	@Override
	protected Void runInBackground(Void... voids)
	{
		String key = repository.getKey();
		if (key != null)
		{
			store.deleteByTypeAndKey(type, key);
			updateDynamicShortcuts(null);
		}
		return null;
	}
}
