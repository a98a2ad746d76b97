/*
 * Decides on a background thread whether the dynamic launcher shortcuts must be rebuilt, and hands
 * the rebuild to the inherited updateDynamicShortcuts. When the DYNAMIC_SHORTCUTS_ENABLED setting
 * is off, it clears the shortcuts instead of rebuilding them. Otherwise it compares what the
 * system holds and what the configuration allows against the candidates kept in the store. Every
 * exit returns null, and completion runs through the parent's onPostExecute.
 */
package de.talnolor.shortcuts;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

import de.talnolor.app.MainConfig;
import de.talnolor.app.SettingsBase;

import java.util.stream.Collectors;

class ShortcutCheckTask extends ShortcutUpdateTask
{

	/**
	 * A null pending result means onTaskFinished has no broadcast to finish.
	 */
	ShortcutCheckTask(Context context, ShortcutDao store)
	{
		super(context, store, null);
	}

	@Override
	protected Void runInBackground(Void... voids)
	{
		Context context = contextRef.get();
		if (context == null)
		{
			return null;
		}
		// ShortcutManager exists only from API 25 (N_MR1), so older devices do nothing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1)
		{
			return null;
		}
		ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
		if (shortcutManager == null)
		{
			return null;
		}

		if (!SettingsBase.getInstance().getBoolean("DYNAMIC_SHORTCUTS_ENABLED", false))
		{
			shortcutManager.removeAllDynamicShortcuts();
			// Removing dynamic shortcuts does not unpin them, so pinned ones carrying the dynamic
			// marker extra are disabled instead; pinned shortcuts without the marker are left
			// alone.
			shortcutManager.disableShortcuts(shortcutManager.getPinnedShortcuts().stream()
					.filter(ShortcutCheckTask::isDynamicShortcut)
					.map(ShortcutInfo::getId)
					.collect(Collectors.toList()));
			return null;
		}

		// All conditions are evaluated; any of them requires a refresh of the dynamic shortcuts
		boolean needsUpdate = false;
		// For example, if the store holds three candidates but the system reports no dynamic
		// shortcuts, they have to be registered again.
		needsUpdate |= shortcutManager.getDynamicShortcuts().isEmpty()
				&& !store.getAll().isEmpty();
		// A configuration flag that now forbids a type still present in the store forces a
		// rebuild.
		needsUpdate |= !MainConfig.getInstance().isTakeMeThereEnabled()
				&& store.countByType(ShortcutType.TAKE_ME_THERE) > 0;
		needsUpdate |= MainConfig.getInstance().isStationTableShortcutDisabled()
				&& store.countByType(ShortcutType.STATION_TABLE) > 0;
		needsUpdate |= MainConfig.getInstance().isConnectionShortcutDisabled()
				&& store.countByType(ShortcutType.CONNECTION) > 0;
		if (needsUpdate)
		{
			updateDynamicShortcuts(null);
		}
		return null;
	}

	/**
	 * Returns true only when extras exist and hold the marker set to true; a missing key reads as
	 * false.
	 */
	private static boolean isDynamicShortcut(ShortcutInfo shortcutInfo)
	{
		return shortcutInfo.getExtras() != null && shortcutInfo.getExtras().getBoolean("de.talnolor.shortcuts.type.dynamic");
	}
}
