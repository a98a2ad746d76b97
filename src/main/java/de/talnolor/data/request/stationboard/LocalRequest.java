/*
 * Paging request served from stored data. It looks up a stored relation for the query and keeps
 * that relation's info as the repository its tasks read. Its status is search-mode-impossible
 * while no repository is found, and every load runs as a LocalRequestTask.
 */
package de.talnolor.data.request.stationboard;

import android.support.annotation.NonNull;

import de.talnolor.data.history.ExtendedEntry;
import de.talnolor.data.history.HistoryFactory;
import de.talnolor.data.request.Request;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.p2w.P2wResult;

class LocalRequest extends PagingRequest {

	P2wResult repository;

	public LocalRequest(StationBoardRequest q) {
		super(q);
		ensureRepository();
	}

	private void ensureRepository() {
		if (repository == null) {
			ExtendedEntry relation = HistoryFactory.getRelation(query);
			repository = relation == null ? null : relation.getRelationInfo();
		}
	}

	@Override
	public RequestError getStatus() {
		// The lookup is retried on each status call in case it found nothing at construction; once
		// found, the repository is kept.
		ensureRepository();
		return new RequestError(repository != null ? RequestErrorCode.NONE : RequestErrorCode.REQUEST_SEARCHMODE_IMPOSSIBLE, null);
	}

	@NonNull
	@Override
	protected Request createTask(boolean more) {
		return new LocalRequestTask(this, more);
	}

}
