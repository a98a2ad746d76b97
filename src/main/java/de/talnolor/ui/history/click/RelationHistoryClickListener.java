/*
 * Handles clicks on history entries that carry relation data. An entry with relation info opens a
 * connection search or a station board from a copy of its request, and the request is then removed
 * from the history. An entry with only ready info marks its view as loading and starts a link
 * request, whose progress goes to RelationLoadCallback.
 */
package de.talnolor.ui.history.click;

import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.SearchFillMode;
import de.talnolor.data.history.ExtendedEntry;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.HistoryFactory;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestBuilder;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.data.request.p2w.P2wRequester;
import de.talnolor.location.request.LocationRequests;
import de.talnolor.ui.history.adapter.OnItemClickListener;
import de.talnolor.ui.history.view.RelationHistoryItemView;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;

public class RelationHistoryClickListener implements OnItemClickListener<BaseRequest> {

	TalnolorActivityHost host;

	public RelationHistoryClickListener(TalnolorActivityHost owner) {
		this.host = owner;
	}

	@Override
	public void onItemClick(@NonNull View v, @NonNull HistoryItem<BaseRequest> selected) {
		// The relation data is read from the item view, so clicks from any other view type are
		// ignored.
		if (!(v instanceof RelationHistoryItemView)) {
			return;
		}

		RelationHistoryItemView itemV = (RelationHistoryItemView) v;
		ExtendedEntry<BaseRequest> entry = (ExtendedEntry<BaseRequest>) itemV.getHistoryItem();

		// Relation info takes precedence. A request that is neither a connection nor a station
		// board opens nothing but is still removed.
		if (entry.getRelationInfo() != null) {
			if (selected.getItem() instanceof ConnectionRequest) {
				openConnection(selected);
			} else if(selected.getItem() instanceof StationBoardRequest) {
				openStationBoard(selected);
			}

			HistoryFactory.removeEntry(selected.getItem());
		} else if (entry.getReadyInfo() != null && !itemV.isLoading()) {
			// The flag is set before the request, so further clicks on this view skip this branch
			// while isLoading reports true.
			itemV.setLoading(true);

			P2wRequester p2wRequester = new P2wRequester(host.getContext());
			p2wRequester.startLinkRequest(entry.getReadyInfo(), new RelationLoadCallback(this, itemV));
		}
	}


	private void openConnection(HistoryItem<BaseRequest> selected) {
		ConnectionRequest request = new ConnectionRequest((ConnectionRequest) selected.getItem()); // create a copy

		// The copy gets the configured default request type, is marked as coming from history, and
		// has its time and request time cleared.
		request.setRequestType(AppConfig.getInstance().getString("DEFREQTYPE", "DEFAULT"));
		request.setFromHistory(true);

		request.setTime(null);

		request.setRequestTime(null, false);

		ConnectionRequestBuilder requestBuilder = new ConnectionRequestBuilder();

		// Outside SEARCH fill mode the copy takes the default request's filter and options; in
		// every mode it then becomes the builder's stored request.
		if (AppConfig.getInstance().getSearchFillMode() != SearchFillMode.SEARCH) {
			ConnectionRequest dfltRequest = requestBuilder.getRequest();
			request.setSearchFilter(dfltRequest.getSearchFilter());
			request.setRequestOptions(dfltRequest.getRequestOptions());
		}
		requestBuilder.setRequest(request);

		ConnectionRequestScreen.show(host.getScreenStack(), host, request, true, null, false, true);
	}

	private void openStationBoard(HistoryItem<BaseRequest> selected) {
		StationBoardRequest request = new StationBoardRequest((StationBoardRequest) selected.getItem()); // create a copy

		request.setFromHistory(true);
		request.setTime(null);

		LocationRequests.start(
				host.getActivity(), host.getScreenStack(), host.getSearchRequester(),
				request, true, true,
				AppConfig.getInstance().getSearchFillMode() != SearchFillMode.SEARCH);
	}

}
