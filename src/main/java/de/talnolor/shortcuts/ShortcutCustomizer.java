/*
 * Fills a ShortcutInfo.Builder for one candidate on a worker thread on API 25 and up, and returns
 * whether a shortcut should be built at all.
 */
package de.talnolor.shortcuts;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.support.annotation.RequiresApi;
import android.support.annotation.WorkerThread;

interface ShortcutCustomizer
{
	@RequiresApi(api = 25)
	@WorkerThread
	boolean customize(Context context, ShortcutCandidate candidate, ShortcutInfo.Builder builder);
}
