/*
 * Async task that builds an offline departure result from the owner's repository data, marks that
 * data complete and stores the result on the owner. It then notifies completion. Any exception
 * during the computation is reported as a P2W_FAILED error through the notifier.
 */
package de.talnolor.data.request.stationboard;

import de.talnolor.data.offline.OfflineDeparture;
import de.talnolor.data.offline.RepositoryData;
import de.talnolor.data.request.AsyncRequest;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;

class LocalRequestTask extends AsyncRequest {
	final LocalRequest owner;

	final boolean forceRefresh;

	private Notifier notifier;

	LocalRequestTask(LocalRequest owner, boolean refresh) {
		// The refresh flag goes both to the notifier and to the forceRefresh field.
		this.notifier = new Notifier(owner, refresh);
		this.owner = owner;
		this.forceRefresh = refresh;
	}

	@Override
	protected void onResult(Object results) {
		storeResult((OfflineDeparture) results);
	}

	@Override
	protected Object computeResult() throws Exception {
		return postCancelled();
	}

	protected OfflineDeparture postCancelled() throws Exception {
		// owner.repository must be non-null here; its data is wrapped in a new RepositoryData
		// instance.
		RepositoryData repositoryData = new RepositoryData(owner.repository.getData());
		repositoryData.setComplete(true);
		return new OfflineDeparture(owner.query, repositoryData);
	}

	@Override
	protected void onError(Exception results) {
		notifier.onError(new RequestError(RequestErrorCode.P2W_FAILED, null));
	}

	protected void storeResult(OfflineDeparture result) {
		// The result is stored before notifying, so listeners that read owner.results see the new
		// data.
		owner.results = result;
		notifier.onComplete();
	}

}
