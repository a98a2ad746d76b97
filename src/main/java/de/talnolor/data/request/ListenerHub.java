package de.talnolor.data.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a modifyable list of listeners and the executor
 * that runs the requests.
 */
public abstract class ListenerHub<C extends RequestProgressListener>
{
    protected RequestExecutor provider;
    
    /**
     * Changed under this hub's lock. The forwarding listeners iterate it while holding the same
     * lock.
     */
    public List<C> listeners = new ArrayList<C>();

    public abstract RequestError getStatus();

    /**
     * Register a new Listener
     */
    public synchronized void addListener(C listener) {
        listeners.add(listener);
    }

    /**
     * Unregister listener
     */
    synchronized public void removeListener(C listener) {
        listeners.remove(listener);
    }

    /**
     * Cancels every request of the executor. HybridSearch calls this on the search it switches
     * away from.
     */
    public void execute()
    {
        getProvider().cancelAll();
    }

    /**
     * Return the executor, creating the default one on first use
     */
    protected RequestExecutor getProvider() {
        // Subclasses may override this to supply another executor, as OfflineSearch does.
        if(provider == null) {
            provider = new DefaultRequestExecutor();
        }

        return provider;
    }
}
