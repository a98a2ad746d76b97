/*
 * Search strategy that runs train searches locally through a native library. searchJourneys queues
 * an OfflineSearchTask on an OfflineRequestExecutor, and nearby search always throws. The status
 * always carries code NONE, independent of network state.
 */
package de.talnolor.data.request.trainsearch;

import de.talnolor.data.request.OfflineRequestExecutor;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.data.request.RequestExecutor;
import de.talnolor.jni.HLibTrainSearch;

public class OfflineSearch extends SearchStrategy
{
	final TrainSearchRequest params;

	/**
	 * Shared by all instances and tasks; OfflineSearchTask creates it lazily and resets it after
	 * each delivery.
	 */
	static HLibTrainSearch trainSearch;

	public OfflineSearch(TrainSearchRequest params)
	{
		this.params = params;
	}

    @Override
    public void searchNearby()
    {
        throw new UnsupportedOperationException("Nearby journey search not supported in offline mode");
    }

    @Override
    public void searchJourneys()
    {
        getProvider().submit(new OfflineSearchTask(this));
    }

    @Override
    protected RequestExecutor getProvider()
    {
        if(provider == null) {
            provider = new OfflineRequestExecutor();
        }

        return provider;
    }

    @Override
    public RequestError getStatus() {
        return new RequestError(RequestErrorCode.NONE, null);
    }
}
