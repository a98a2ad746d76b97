/*
 * Runs when the dashboard delete request started by DashboardConnectionCallback reports a result.
 * It then puts the prepared connection item with the original caller's callback, and drops errors.
 */
package de.talnolor.wear;

import com.google.android.gms.wearable.PutDataMapRequest;

class DashboardAckCallback implements ResultCallback<Integer> {
	final DashboardConnectionCallback parent;
	final PutDataMapRequest dataItem;

	DashboardAckCallback(DashboardConnectionCallback parent, PutDataMapRequest dataItem) {
		this.parent = parent;
		this.dataItem = dataItem;
	}

	@Override
	public void onResult(Integer result) {
		parent.wearClient.sendDataItem(dataItem, parent.callback);
	}

	@Override
	public void onError(int errCode) {

	}
}
