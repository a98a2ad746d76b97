/*
 * Scans the data items returned by WearMessenger.findNodeForPath for one whose URI path equals the
 * stored path. The first match goes to onResult; if none matches, the callback gets error code 2
 * instead.
 */
package de.talnolor.wear;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Iterator;

class PathNodeMatcher implements OnSuccessListener<com.google.android.gms.wearable.DataItemBuffer> {
	final WearMessenger messenger;
	final String path;
	final ResultCallback callback;

	PathNodeMatcher(WearMessenger messenger, String path, ResultCallback callback) {
		this.messenger = messenger;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public void onSuccess(com.google.android.gms.wearable.DataItemBuffer dataItems) {
		boolean selected = false;

		// The loop does not break on a match; the selected flag is what makes later items with the
		// same path get passed over.
		for (Iterator iterator = dataItems.iterator(); iterator.hasNext();) {
			com.google.android.gms.wearable.DataItem dataItem = (com.google.android.gms.wearable.DataItem) iterator.next();
			String itemPath = dataItem.getUri().getPath();
			if (itemPath.equals(this.path) && !selected) {
				selected = true;

				// only the first matching item is reported
				if (callback != null) {
					callback.onResult(dataItem);
				}
			}
		}

		// no data item matched the path
		if (callback != null && !selected) {
			callback.onError(2);
		}

		// Items taken from the buffer are no longer valid after release, so a callback that needs
		// one later has to copy it during onResult.
		dataItems.release();
	}
}
