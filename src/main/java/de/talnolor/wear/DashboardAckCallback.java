package de.talnolor.wear;

import com.google.android.gms.wearable.ai;

class DashboardAckCallback implements ResultCallback<Integer> {
	final DashboardConnectionCallback parent;
	final ai dataItem;

	DashboardAckCallback(DashboardConnectionCallback parent, ai dataItem) {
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
