package de.talnolor.wear;

import com.google.android.gms.wearable.ai;

import de.talnolor.data.Connection3;
import de.talnolor.data.json.ConnectionJson;
import de.talnolor.utils.StringUtils;

class DashboardConnectionCallback implements ResultCallback<com.google.android.gms.wearable.w> {
	final WearDataSync owner;
	final Connection3 connection;
	final WearMessenger wearClient;
	final ResultCallback callback;

	DashboardConnectionCallback(WearDataSync owner, Connection3 connection,
								WearMessenger messengerInstance, ResultCallback callback) {
		this.owner = owner;
		this.connection = connection;
		this.wearClient = messengerInstance;
		this.callback = callback;
	}

	@Override
	public void onResult(com.google.android.gms.wearable.w result) {
		if (result == null)
			return;
		com.google.android.gms.wearable.z dataMap =
				com.google.android.gms.wearable.z.a(result.b());
		if (dataMap == null || !dataMap.a("dashboard_connection"))
			return;
		byte[] connectionBytes = dataMap.c("dashboard_connection");
		if (connectionBytes == null)
			return;
		Connection3 incomingConnection = ConnectionJson.deserialize(StringUtils.decode(connectionBytes));
		if (incomingConnection.getToken().equals(connection.getToken())) {
			ai req = ai.a("/talnolor/dashboard/connection_phone");
			com.google.android.gms.wearable.z dataMap2 = req.b();
			dataMap2.a("dashboard_connection", StringUtils.encode(ConnectionJson.serialize(connection)));
			req.c();
			dataMap2.a("system", System.currentTimeMillis());

			wearClient.sendUri(req.a(), false, new DashboardAckCallback(this, req));
		}
	}

	@Override
	public void onError(int errCode) {
	}
}
