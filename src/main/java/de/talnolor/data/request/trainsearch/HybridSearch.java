package de.talnolor.data.request.trainsearch;

import de.talnolor.data.request.RequestError;

public class HybridSearch extends SearchStrategy
{
    private final SearchStrategy first;
    private final SearchStrategy second;

    // Currently used search
    SearchStrategy current;

    public HybridSearch(SearchStrategy first, SearchStrategy second)
    {
        this.first = first;
        this.second = second;
        // Starts on first until switchTo(true) succeeds.
        this.current = this.first;

        // Each inner search gets its own HybridSearchListener, built with that search.
        this.first.addListener(new HybridSearchListener(this, this.first));
        this.second.addListener(new HybridSearchListener(this, this.second));
    }

    public boolean isUsingSecond()
    {
        return this.current == this.second;
    }

    /**
     * Causes the Hybrid search to switch from the currently
     * active search to the other one.
     * The search is not started.
     * @param useSecond true if second search shall be used
     * @return status of the target search
     */
    public RequestError switchTo(final boolean useSecond) {
        synchronized (this) {
            // Find target
            final SearchStrategy target = useSecond ? this.second :
                    this.first;

            // Status of the target search
            final RequestError status = target.getStatus();

            // Does nothing if the target reports an error
            if (status.hasError()) {
                // The target reports an error: current stays as it was and that error is returned.
                return status;
            }

            // No need to update anything
            if(useSecond == this.isUsingSecond()) {
                // Already on the target: nothing is cancelled and the status is returned.
                return status;
            }

            // Cancels all requests of the old search before switching, so they no longer deliver
            // results.
            this.current.execute();

            // Choose new search
            this.current = target;
            return status;
        }
    }

    @Override
    public void searchJourneys() {
        // Runs on the current search only; switchTo chooses which one.
        this.current.searchJourneys();
    }

    @Override
    public void searchNearby() {
        this.current.searchNearby();
    }

    @Override
    public RequestError getStatus() {
        // Reports only the current search, so switching changes the status seen here.
        return this.current.getStatus();
    }
}
