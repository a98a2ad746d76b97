package de.talnolor.wear;

import java.util.Iterator;

class PathNodeMatcher implements com.google.android.gms.tasks.e<com.google.android.gms.wearable.y> {
	final WearMessenger messenger;
	final String path;
	final ResultCallback callback;

	PathNodeMatcher(WearMessenger messenger, String path, ResultCallback callback) {
		this.messenger = messenger;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public void a(com.google.android.gms.wearable.y dataItems) {
		boolean selected = false;

		for (Iterator iterator = dataItems.iterator(); iterator.hasNext();) {
			com.google.android.gms.wearable.w dataItem = (com.google.android.gms.wearable.w) iterator.next();
			String itemPath = dataItem.a().getPath();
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

		dataItems.a();
	}
}
