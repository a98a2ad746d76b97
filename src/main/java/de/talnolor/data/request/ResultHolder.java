package de.talnolor.data.request;

/**
 * Gives access to a stored request
 */
public interface ResultHolder<T extends Request2>
{
    /**
     * T is bounded by Request2, so the stored item is a request.
     */
    void setItem(T result);

    T getItem();
}
