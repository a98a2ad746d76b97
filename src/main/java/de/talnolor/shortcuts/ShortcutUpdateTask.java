/*
 * Background task that brings the system's dynamic shortcuts in line with the candidates in
 * ShortcutDao. The update step prunes the store against pinned shortcuts and reports a use. It
 * then disables pinned shortcuts that have no candidate, replaces the dynamic set, refreshes the
 * pinned ones, and records what the system finally holds. Subclasses override runInBackground and
 * reuse updateDynamicShortcuts. An optional broadcast PendingResult is finished once the task
 * completes.
 */
package de.talnolor.shortcuts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.WorkerThread;

import de.talnolor.app.SettingsBase;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

class ShortcutUpdateTask extends AsyncTask<Void, Void, Void>
{

	/**
	 * Held weakly so a pending task does not keep the context alive; every use must handle a null
	 * get().
	 */
	protected final WeakReference<Context> contextRef;
	protected final ShortcutDao store;

	/**
	 * Set when the task runs inside a broadcast receiver that called goAsync; it is finished after
	 * the work is done.
	 */
	@Nullable
	private final BroadcastReceiver.PendingResult pendingResult;

	/*package*/ ShortcutUpdateTask(Context context, ShortcutDao store, @Nullable BroadcastReceiver.PendingResult pendingResult)
	{
		this.contextRef = new WeakReference<>(context);
		this.store = store;
		this.pendingResult = pendingResult;
	}

	@Override
	protected Void doInBackground(Void... voids)
	{
		return runInBackground(voids);
	}

	protected Void runInBackground(Void... voids)
	{
		updateDynamicShortcuts(null);
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		onTaskFinished(result);
	}

	/**
	 * Finishing the pending result lets the system end the broadcast; skipping it would leave the
	 * broadcast open until it times out.
	 */
	protected void onTaskFinished(Void result)
	{
		super.onPostExecute(result);
		if (pendingResult != null)
		{
			pendingResult.finish();
		}
	}

	@WorkerThread
	void updateDynamicShortcuts(@Nullable ShortcutCandidate usedShortcut)
	{

		// It returns early when disabled, so callers such as ShortcutCheckTask must clear
		// shortcuts themselves in that case.
		if (!SettingsBase.getInstance().getBoolean("DYNAMIC_SHORTCUTS_ENABLED", false))
		{
			return;
		}

		Context context = contextRef.get();
		if (context == null)
		{
			return;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1)
		{
			return;
		}
		ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
		if (shortcutManager == null)
		{
			return;
		}

		// IDs of pinned shortcuts that this code built, recognised by the marker extra that
		// buildShortcut sets.
		List<String> persistentShortcuts = shortcutManager.getPinnedShortcuts().stream()
				.filter(ShortcutUpdateTask::isDynamicShortcut)
				.map(ShortcutInfo::getId)
				.collect(Collectors.toList());
		// The store is pruned against these IDs before any candidate is read, so every later
		// lookup sees the pruned state.
		store.deleteNotIn(persistentShortcuts);

		if (usedShortcut != null)
		{
			shortcutManager.reportShortcutUsed(usedShortcut.getSystemId());
		}

		List<ShortcutCandidate> reportedShortcuts = store.findBySystemIds(persistentShortcuts);
		List<String> reportedSystemIds = reportedShortcuts.stream()
				.map(ShortcutCandidate::getSystemId)
				.collect(Collectors.toList());
		// Pinned dynamic shortcuts that no longer have a candidate in the store are disabled,
		// because pinned ones cannot be removed.
		List<String> toBeDisabled = persistentShortcuts.stream()
				.filter(i -> notContained(reportedSystemIds, i))
				.collect(Collectors.toList());
		shortcutManager.disableShortcuts(toBeDisabled);

		List<ShortcutCandidate> omittedShortcuts = store.getAll();
		// setDynamicShortcuts replaces the whole dynamic set; updateShortcuts then refreshes the
		// pinned shortcuts that still have candidates.
		shortcutManager.setDynamicShortcuts(buildShortcuts(context, omittedShortcuts));
		shortcutManager.updateShortcuts(buildShortcuts(context, reportedShortcuts));
		// The IDs are read back from the system, because candidates whose customizer returned
		// false were never passed to it.
		List<String> nowRegistered = shortcutManager.getDynamicShortcuts().stream()
				.map(ShortcutInfo::getId)
				.collect(Collectors.toList());
		store.markRegistered(nowRegistered);
	}

	private static boolean isDynamicShortcut(ShortcutInfo shortcutInfo)
	{
		return shortcutInfo.getExtras() != null && shortcutInfo.getExtras().getBoolean("de.talnolor.shortcuts.type.dynamic");
	}

	private static boolean notContained(List<String> systemIds, String i)
	{
		return !systemIds.contains(i);
	}

	@RequiresApi(api = 25)
	private List<ShortcutInfo> buildShortcuts(Context context, List<ShortcutCandidate> omittedShortcuts)
	{
		return omittedShortcuts.stream()
				.map(s -> buildShortcut(context, s))
				.filter(Objects::nonNull)
				.collect(Collectors.toList());
	}

	private static ShortcutInfo buildShortcut(Context context, ShortcutCandidate shortcutCandidate)
	{
		ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, shortcutCandidate.getSystemId())
				.setRank(Integer.MAX_VALUE - shortcutCandidate.getPriority());
		// The type fills the title, intent and icon; false drops this candidate, and
		// buildShortcuts filters out the null.
		if (shortcutCandidate.getType().customize(context, shortcutCandidate, builder))
		{
			PersistableBundle extras = new PersistableBundle();
			extras.putBoolean("de.talnolor.shortcuts.type.dynamic", true);
			builder.setExtras(extras);
			return builder.build();
		}
		return null;
	}
}
